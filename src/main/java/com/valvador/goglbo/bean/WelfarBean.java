/*
 * Holds a benefit code and name, an all string and a private checked flag with its accessor
 * methods.
 */
package com.valvador.goglbo.bean;

public class WelfarBean {
    public String welfareCode = "";
    public String welfareName = "";
    public String  all="";
    private  boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
