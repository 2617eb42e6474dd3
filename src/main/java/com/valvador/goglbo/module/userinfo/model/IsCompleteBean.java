/*
 * Holds two values as strings: isBasicDone, and resumePercent, which the sample shows as "52" and
 * which must be parsed to an int before numeric use.
 */
package com.valvador.goglbo.module.userinfo.model;

public class IsCompleteBean {
    /**
     * isBasicDone : 1
     * resumePercent : 52
     */

    private String isBasicDone;
    private String resumePercent;

    public String getIsBasicDone() {
        return isBasicDone;
    }

    public void setIsBasicDone(String isBasicDone) {
        this.isBasicDone = isBasicDone;
    }

    public String getResumePercent() {
        return resumePercent;
    }

    public void setResumePercent(String resumePercent) {
        this.resumePercent = resumePercent;
    }
}
