/*
 * Pairs an international number string with a file URL, both defaulting to "".
 */
package com.valvador.goglbo.bean;

public class IntlNumBean {
    public String intlNum ="";
    public String fileUrl="";
}
