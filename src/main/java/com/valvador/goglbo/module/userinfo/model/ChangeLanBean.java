/*
 * Holds one language entry, with its id and display name, plus a selection flag. The flag starts
 * false and only setChecked changes it; nothing else in this class reads or sets it.
 */
package com.valvador.goglbo.module.userinfo.model;

public class ChangeLanBean {
    
    private String sysLanguageName;
    private String id;
    private boolean isChecked=false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getSysLanguageName() {
        return sysLanguageName;
    }

    public void setSysLanguageName(String sysLanguageName) {
        this.sysLanguageName = sysLanguageName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
