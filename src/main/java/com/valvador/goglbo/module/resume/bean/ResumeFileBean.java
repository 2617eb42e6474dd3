package com.valvador.goglbo.module.resume.bean;

/**
 * 上传附件简历 upload/fileUpload
 */
public class ResumeFileBean {

    private String resumeUrl = "";

    public String getResumeUrl() {
        return resumeUrl;
    }
}
