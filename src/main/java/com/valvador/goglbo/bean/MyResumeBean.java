/*
 * Serializable resume model. Personal, contact, salary and work details are strings defaulting to
 * "", and the language and upload lists start empty. The four nested review blocks,
 * certificateInfo, introduceInfo, attachment and resumeVedio, start null. Each review block pairs
 * an isCheck string with a reason, while UploadListBean uses an int isCheck and a checkReason.
 */
package com.valvador.goglbo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyResumeBean implements Serializable {


    public String currencySymbol="";
    public String birthday="";
    public String salaryMax ="";
    public String nationalityCode="";
    public String headUrl="";
    public String eMail="";
    public String id="";
    public String isVedioCheck="";
    public String careerStatusCode="";
    public String salaryMin ="";
    public String sex ="";
    public String phone="";
    public String workStartTime="";
    /**
     * The only numeric field at this level; it defaults to 0 rather than "".
     */
    public int videoSwitch;
    public String resumePercent="";
    public String collectPositionNum="";
    public String nationalityName="";
    public String educationCode="";
    public String resumeVedioUrl="";
    /**
     * Null until assigned, so reading introduceInfo.introduce needs a null check first.
     */
    public IntroduceInfoBean introduceInfo;
    public String age="";
    public List<LanguageBean> language = new ArrayList<>();
    public String educationName="";
    public String workYears="";
    /**
     * salaryRange is a string kept alongside salaryMin and salaryMax, and nothing in this class
     * ties them together.
     */
    public String salaryRange="";
    public String intlShortName ="";
    public String fileUrl ="";
    public String intlNumber ="";
    public String resumeVedioCover="";
    public String foreignWorkingExperience="";
    public String realName="";
    public List<UploadListBean> uploadList=new ArrayList<>();

    public CertificateInfoBean certificateInfo;

    public AttachmentBean attachment;

    public ResumeVedioBean resumeVedio;


    public static class CertificateInfoBean implements Serializable {
        public String isCheck="";
        public List<String> certificate = new ArrayList<>();
        public String reason="";
    }

    public static class ResumeVedioBean implements Serializable {
        public String isCheck="";
        public String vedioUrl ="";
        public String reason="";
    }

    public static class IntroduceInfoBean implements Serializable {
       public String reason="";
       public String isCheck="";
       public String introduce="";
    }

    public static class UploadListBean implements Serializable {
        public String resumeName ="";
        public String resumeUrl="";
        /**
         * An int here, while the other review blocks hold isCheck as a string, so the two kinds of
         * check compare differently.
         */
        public int isCheck;
        public String resumeSize="";
        public String resumeType="";
        public String checkReason="";
    }

    public static class AttachmentBean implements Serializable {
        public String isCheck ="";
        public String reason="";
    }

    public static class LanguageBean implements Serializable {
        public String languageCode="";
        public String languageName ="";
    }
}
