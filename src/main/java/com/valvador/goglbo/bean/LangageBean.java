/*
 * Serializable language option: code and name default to "", plus a private check flag with
 * accessors.
 */
package com.valvador.goglbo.bean;

import java.io.Serializable;

public class LangageBean implements Serializable {

    public String code="";
    public String name="";
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
