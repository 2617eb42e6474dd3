/*
 * Serializable record for one attachment entry: its URL or path, size, type code and name, plus UI
 * state for the list that shows it, namely whether it may be deleted, whether it is loading or
 * failed, and a check status code with its reason text. In this document, MultipartInputActionBar
 * keeps these in its list and marks its "+" slot with resumeUrl "AddMore".
 */
package com.valvador.goglbo.module.resume.bean;

import java.io.Serializable;

public class MultipartBean implements Serializable {

    /**
     * Starts true, unlike the other flags, so a new entry reports isDelete() true until
     * setDelete(false) is called.
     */
    private boolean isDelete=true;
    private String checkReason;
    /**
     * Numeric check status; PictureActivity shows its reason banner only when the code it is given
     * is 3.
     */
    private int isCheck;
    private boolean isLoading;
    private boolean isFail;

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getCheckReason() {
        return checkReason;
    }

    public void setCheckReason(String checkReason) {
        this.checkReason = checkReason;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isFail() {
        return isFail;
    }

    public void setFail(boolean fail) {
        isFail = fail;
    }

    /**
     * Entries placed in MultipartInputActionBar's list need a non-null value here, because its "+"
     * search calls contains on this field for every entry.
     */
    private String resumeUrl;
    private long resumeSize;
    private int resumeType;
    private String resumeName;

    public String getResumeUrl() {
        return resumeUrl;
    }

    public void setResumeUrl(String resumeUrl) {
        this.resumeUrl = resumeUrl;
    }

    public long getResumeSize() {
        return resumeSize;
    }

    public void setResumeSize(long resumeSize) {
        this.resumeSize = resumeSize;
    }

    public int getResumeType() {
        return resumeType;
    }

    public void setResumeType(int resumeType) {
        this.resumeType = resumeType;
    }

    public String getResumeName() {
        return resumeName;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }
}
