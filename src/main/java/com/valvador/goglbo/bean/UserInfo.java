/*
 * Holds the signed-in user's profile, resume data, languages, login token and Rong Cloud
 * credentials, and adapts them to UserBaseInfo by backing its accessors with this class's own
 * fields. getNickName and setNickName use realName, getHeader and setHeader use headUrl, getToken
 * and setToken use token, and the base user id is shared with rongCloudId. Public fields and
 * setters write the same storage, so a value set through either path is seen by both.
 */
package com.valvador.goglbo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lib.frame.bean.UserBaseInfo;

public class UserInfo extends UserBaseInfo implements Serializable {
    public String birthday="";
    public String introduce="";
    public String sex="";
    public String nationalityName="";
    public String intlNumber="";
    public String headUrl="";
    public String certificate="";
    public String educationCode="";
    public String collectPositionNum="";
    public String workYears="";

    /**
     * No initializer, so this stays null until set, and toString then prints "null" for it; since
     * ResumeVedioBean declares no toString, a set value prints in Object's default form.
     */
    public ResumeVedioBean resumeVedio;

    /**
     * Video resume entry whose two values, including isCheck, are strings defaulting to empty.
     */
    public static class ResumeVedioBean implements Serializable {
        public String isCheck = "";
        public String vedioUrl = "";
    }

    public String resumePercent = "";
    public String cUserId = "";
    public String realName = "";
    public String nationalityCode = "";
    public String phone = "";
    public String educationName = "";
    public String id = "";
    public String age = "";
    public String workCountryCode = "";
    public String workCountryImg = "";
    public String token = "";
    public String intentPosition = "";
    public String invitationCode = "";
    /**
     * Starts as an empty list; setLanguage replaces the list object rather than copying into it,
     * so a null argument leaves this field null.
     */
    public List<LanguageBean> language = new ArrayList<LanguageBean>();
    public String rongCloudToken = "";
    public String rongCloudId = "";

    @Override
    public String toString() {
        // Builds a one-line dump of every field, opening with the private user_id declared further
        // down, which Java allows inside methods. String fields are quoted, while user_id,
        // resumeVedio and language are appended through their own string forms.
        return "UserInfo{" +
                 "user_id=" + user_id +
                ", birthday='" + birthday + '\'' +
                ", introduce='" + introduce + '\'' +
                ", sex='" + sex + '\'' +
                ", nationalityName='" + nationalityName + '\'' +
                ", intlNumber='" + intlNumber + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", certificate='" + certificate + '\'' +
                ", educationCode='" + educationCode + '\'' +
                ", collectPositionNum='" + collectPositionNum + '\'' +
                ", workYears='" + workYears + '\'' +
                ", resumeVedio=" + resumeVedio +
                ", resumePercent='" + resumePercent + '\'' +
                ", cUserId='" + cUserId + '\'' +
                ", realName='" + realName + '\'' +
                ", nationalityCode='" + nationalityCode + '\'' +
                ", phone='" + phone + '\'' +
                ", educationName='" + educationName + '\'' +
                ", id='" + id + '\'' +
                ", age='" + age + '\'' +
                ", workCountryCode='" + workCountryCode + '\'' +
                ", workCountryImg='" + workCountryImg + '\'' +
                ", token='" + token + '\'' +
                ", intentPosition='" + intentPosition + '\'' +
                ", invitationCode='" + invitationCode + '\'' +
                ", language=" + language +
                ", rongCloudToken='" + rongCloudToken + '\'' +
                ", rongCloudId='" + rongCloudId + '\'' +
                ", eMail='" + eMail + '\'' +
                ", workStartTime='" + workStartTime + '\'' +
                ", foreignWorkingExperience='" + foreignWorkingExperience + '\'' +
                '}';
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public void setIntentPosition(String intentPosition) {
        this.intentPosition = intentPosition;
    }

    public void setRongCloudId(String rongCloudId) {
        this.rongCloudId = rongCloudId;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNationalityName(String nationalityName) {
        this.nationalityName = nationalityName;
    }

    public void setIntlNumber(String intlNumber) {
        this.intlNumber = intlNumber;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setEducationCode(String educationCode) {
        this.educationCode = educationCode;
    }

    public void setCollectPositionNum(String collectPositionNum) {
        this.collectPositionNum = collectPositionNum;
    }

    public void setResumeVedio(ResumeVedioBean resumeVedio) {
        this.resumeVedio = resumeVedio;
    }

    public void setResumePercent(String resumePercent) {
        this.resumePercent = resumePercent;
    }

    public void setcUserId(String cUserId) {
        this.cUserId = cUserId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setWorkCountryCode(String workCountryCode) {
        this.workCountryCode = workCountryCode;
    }

    public void setWorkCountryImg(String workCountryImg) {
        this.workCountryImg = workCountryImg;
    }

    public void setLanguage(List<LanguageBean> language) {
        this.language = language;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public void setWorkStartTime(String workStartTime) {
        this.workStartTime = workStartTime;
    }

    public void setForeignWorkingExperience(String foreignWorkingExperience) {
        this.foreignWorkingExperience = foreignWorkingExperience;
    }

/**
 * These three fields are declared after the setters that write them; their position has no effect
 * on their empty-string defaults.
 */
public String eMail = "";
public String workStartTime = "";
public String foreignWorkingExperience = "";


    public static class LanguageBean implements Serializable {
        public String levelCode = "";
        public String levelName = "";
        public String languageCode = "";
        public String languageName = "";
    }

    /**
     * The nickname is not a separate field: setNickName overwrites realName, and setRealName
     * changes what getNickName returns.
     */
    @Override
    public String getNickName() {
        return realName;
    }

    @Override
    public void setNickName(String nickName) {
        this.realName = nickName;
    }

    /**
     * Likewise the header image is headUrl itself, shared with setHeadUrl.
     */
    @Override
    public String getHeader() {
        return headUrl;
    }

    @Override
    public void setHeader(String header) {
        this.headUrl = header;
    }

    // The base user id is backed by the Rong Cloud id field.
    @Override
    public String getUserId() {
        return rongCloudId;
    }

    /**
     * Writes the same field as setRongCloudId, so whichever runs last decides both getUserId and
     * rongCloudId.
     */
    @Override
    public void setUserId(String userId) {
        this.rongCloudId = userId;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * user_id is a long that defaults to 0 and, being private, is reached only through this pair
     * and toString.
     */
    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    private long user_id;

    @Override
    public long getUid() {
        return 0;
    }

    @Override
    public void setUid(long uid) {

    }

}
