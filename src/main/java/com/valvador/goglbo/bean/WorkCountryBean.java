/*
 * Pairs a country code with its name, both empty strings by default.
 */
package com.valvador.goglbo.bean;

public class WorkCountryBean {

    public  String intlCode="";
    public  String intlName="";
}
