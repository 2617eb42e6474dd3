/*
 * Mutable data holder for one message record. It holds string identifiers and type fields, message
 * text, a long push time and an optional nested ExtendContentBean. There is no validation or logic
 * beyond getters, setters and toString.
 */
package com.valvador.goglbo.imcontent.model;

public class AssistanBean {
     /**
      * Package-private with no accessor, so only code in this package or reflection can read or
      * write it. It starts as null, unlike showTime and resaon.
      */
     String reason;
/**
 * Public and initialised to an empty string, so it is non-null unless someone assigns null
 * directly.
 */
public   String showTime="";
/**
 * These have getters but no setters, so from outside the class they can only be filled through
 * reflection.
 */
private  String cUserId,targetId,targetType;
 /**
  * Has neither getter nor setter; it defaults to an empty string and is visible only through
  * toString.
  */
 private  String resaon="";
private String id,type;
    public String getTitle() {
        return title;
    }

    public String getcUserId() {
        return cUserId;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPushType() {
        return pushType;
    }

    private String pushType,title;
     /**
      * Nested value object of string fields, each with its own getter and setter. It has no
      * toString override, so AssistanBean.toString prints it in the default class-name-and-hash
      * form, or as null when unset.
      */
     public static class ExtendContentBean {
         public String getSalaryRange() {
             return salaryRange;
         }

         public void setSalaryRange(String salaryRange) {
             this.salaryRange = salaryRange;
         }

         private   String companyLogo;
         private  String companyName,educationName;
         private String publishPositionName;
         private String salaryRange;
         private String workYear;

         public String getPublishPositionName() {
             return publishPositionName;
         }

         public void setPublishPositionName(String publishPositionName) {
             this.publishPositionName = publishPositionName;
         }

         public String getCompanyLogo() {
             return companyLogo;
         }

         public void setCompanyLogo(String companyLogo) {
             this.companyLogo = companyLogo;
         }

         public String getCompanyName() {
             return companyName;
         }

         public void setCompanyName(String companyName) {
             this.companyName = companyName;
         }

         public String getEducationName() {
             return educationName;
         }

         public void setEducationName(String educationName) {
             this.educationName = educationName;
         }

         public String getWorkYear() {
             return workYear;
         }

         public void setWorkYear(String workYear) {
             this.workYear = workYear;
         }
     }

     /**
      * Stays null until setExtendContent is called; getExtendContent returns it as-is without
      * creating a default.
      */
     private  ExtendContentBean extendContent;

    public ExtendContentBean getExtendContent() {
        return extendContent;
    }

    public void setExtendContent(ExtendContentBean extendContent) {
        this.extendContent = extendContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    /**
     * Defaults to 0 when never set; this class fixes no unit for it.
     */
    private  long pushTime;
    private  String messageContent;

    @Override
    public String toString() {
        // Lists all thirteen fields, including those without accessors, which makes this the only
        // accessor-free way to see reason and resaon. Null fields print as the text null inside
        // the quotes.
        return "AssistanBean{" +
                "reason='" + reason + '\'' +
                ", cUserId='" + cUserId + '\'' +
                ", extendContent=" + extendContent +
                ", targetId='" + targetId + '\'' +
                ", targetType='" + targetType + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", pushTime=" + pushTime +
                ", messageContent='" + messageContent + '\'' +
                ", pushType='" + pushType + '\'' +
                ", title='" + title + '\'' +
                ", showTime='" + showTime + '\'' +
                ", resaon='" + resaon + '\'' +
                '}';
    }
}
