/*
 * Offer-detail holder with 28 public String fields. The first 23 also have plain getter and setter
 * pairs that read or write the same field with no checks, so direct assignment and setters are
 * interchangeable. currencySymbol, isUrgent, isClose, feeStatus and isPay have no accessors and
 * are reached only as fields.
 */
package com.valvador.goglbo.module.userinfo.model;

public class OfferDetailBean {

    /**
     * probationTime : 6个月
     * restOfMonth : 18
     * probationSalary : 12500(元/月)
     * workHoursDay : 8
     * contractTerm : 26
     * publishSalary : 10000~15000
     * positionCode : 1
     * sendTime : 2022-12-14 18:43:13
     * cUserId : 21
     * cIsAccept : 0
     * publishPositionName : C
     * positionSalary : 10000~15000
     * positionEntryTime : 2022-12-20 10:00:00
     * bUserId : 71
     * id : 1603195631379763202
     * endTime : 2022-12-10 18:42:00
     */

    public String cRealName;
    public String otherMatters;
    public String probationTime;
    /**
     * restOfMonth, workHoursDay and contractTerm are numbers held as strings, such as "18", so
     * they need parsing before arithmetic.
     */
    public String restOfMonth;
    /**
     * The sample shows probationSalary, like probationTime, with a unit suffix after the number,
     * so it is display text rather than a parseable amount.
     */
    public String probationSalary;
    public String workHoursDay;
    public String contractTerm;
    public String companyLogo;
    public String companyName;
    public String publishSalary;
    public String address;
    public String positionCode;
    public String content;
    /**
     * sendTime, positionEntryTime and endTime are timestamps kept as "yyyy-MM-dd HH:mm:ss"
     * strings, per the sample. Plain string comparison orders them correctly only while that exact
     * fixed-width format holds.
     */
    public String sendTime;
    public String cUserId;
    /**
     * cIsAccept is a string flag, "0" in the sample, so it is compared as text rather than as an
     * int.
     */
    public String cIsAccept;
    public String publishPositionName;
    public String bUserPhone;
    /**
     * positionSalary and publishSalary are ranges like "10000~15000" that put two numbers in one
     * string.
     */
    public String positionSalary;
    public String positionEntryTime;
    /**
     * cUserId and bUserId are ids kept as strings ("21" and "71" in the sample), so compare them
     * with equals, not ==.
     */
    public String bUserId;
    /**
     * id is a 19-digit numeric string, too large for an int, and holding it as text keeps every
     * digit.
     */
    public String id;
    public String endTime;
    /**
     * These three fields and isPay start as empty strings, so reading them before any value
     * arrives gives "" instead of null.
     */
    public String currencySymbol="";
    public String isUrgent="";
    public String isClose="";
    /**
     * Of the five fields without accessors, feeStatus is the only one with no initializer, so it
     * starts null.
     */
    public String feeStatus;
    public String  isPay="";

    public String getcRealName() {
        return cRealName;
    }

    public void setcRealName(String cRealName) {
        this.cRealName = cRealName;
    }

    public String getOtherMatters() {
        return otherMatters;
    }

    public void setOtherMatters(String otherMatters) {
        this.otherMatters = otherMatters;
    }

    public String getProbationTime() {
        return probationTime;
    }

    public void setProbationTime(String probationTime) {
        this.probationTime = probationTime;
    }

    public String getRestOfMonth() {
        return restOfMonth;
    }

    public void setRestOfMonth(String restOfMonth) {
        this.restOfMonth = restOfMonth;
    }

    public String getProbationSalary() {
        return probationSalary;
    }

    public void setProbationSalary(String probationSalary) {
        this.probationSalary = probationSalary;
    }

    public String getWorkHoursDay() {
        return workHoursDay;
    }

    public void setWorkHoursDay(String workHoursDay) {
        this.workHoursDay = workHoursDay;
    }

    public String getContractTerm() {
        return contractTerm;
    }

    public void setContractTerm(String contractTerm) {
        this.contractTerm = contractTerm;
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

    public String getPublishSalary() {
        return publishSalary;
    }

    public void setPublishSalary(String publishSalary) {
        this.publishSalary = publishSalary;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getcUserId() {
        return cUserId;
    }

    public void setcUserId(String cUserId) {
        this.cUserId = cUserId;
    }

    public String getcIsAccept() {
        return cIsAccept;
    }

    public void setcIsAccept(String cIsAccept) {
        this.cIsAccept = cIsAccept;
    }

    public String getPublishPositionName() {
        return publishPositionName;
    }

    public void setPublishPositionName(String publishPositionName) {
        this.publishPositionName = publishPositionName;
    }

    public String getbUserPhone() {
        return bUserPhone;
    }

    public void setbUserPhone(String bUserPhone) {
        this.bUserPhone = bUserPhone;
    }

    public String getPositionSalary() {
        return positionSalary;
    }

    public void setPositionSalary(String positionSalary) {
        this.positionSalary = positionSalary;
    }

    public String getPositionEntryTime() {
        return positionEntryTime;
    }

    public void setPositionEntryTime(String positionEntryTime) {
        this.positionEntryTime = positionEntryTime;
    }

    public String getbUserId() {
        return bUserId;
    }

    public void setbUserId(String bUserId) {
        this.bUserId = bUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
