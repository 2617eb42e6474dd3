/*
 * Serializable country entry with a check flag, kept in private fields behind getters and setters.
 * Every field starts null or false, unlike CountryBean's entries, which default to "". The
 * short-name property here is intlShortName, whereas CountryBean uses intlShorName, so copying
 * between the two must map that field by hand.
 */
package com.valvador.goglbo.bean;

import java.io.Serializable;

public class IntentCountryBean implements Serializable {
    private boolean isCheck;
    private String intlCode;
    private String intlShortName;
    private String intlNumber;
    private String intlName;
    private String fileUrl;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getIntlCode() {
        return intlCode;
    }

    public void setIntlCode(String intlCode) {
        this.intlCode = intlCode;
    }

    public String getIntlShortName() {
        return intlShortName;
    }

    public void setIntlShortName(String intlShortName) {
        this.intlShortName = intlShortName;
    }

    public String getIntlNumber() {
        return intlNumber;
    }

    public void setIntlNumber(String intlNumber) {
        this.intlNumber = intlNumber;
    }

    public String getIntlName() {
        return intlName;
    }

    public void setIntlName(String intlName) {
        this.intlName = intlName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
