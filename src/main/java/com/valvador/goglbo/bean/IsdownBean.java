/*
 * Summary figures for the current user, all held as strings that stay null until set. toString
 * prints every field in quotes.
 */
package com.valvador.goglbo.bean;

public class IsdownBean {
    public String selfInvitationCode;
    public String totalAmount;
    public String applyCount;
    public String unReadCount;
    /**
     * Stored as text, so a test for true compares strings, not booleans.
     */
    public String communicateFlag; // true 首次登陆app，不弹窗
    public String receiveOfferNum;
    /**
     * Because this is a string, a caller applying the 0, 1 and greater-than-1 cases must parse it
     * first and handle null or non-numeric text.
     */
    public String communicatePositionNum; // 0：不显示  1：开始沟通  >1：>1 聊一聊
    public String isBasicDone;
    public String collectPositionNum;
    public String allOfferCount;
    public String applyPositionNum; // 0：不显示  1：查看职位  >1：>1 查看职位
    public String resumePercent; // 简历完成度

    @Override
    public String toString() {
        return "IsdownBean{" +
                "selfInvitationCode='" + selfInvitationCode + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", applyCount='" + applyCount + '\'' +
                ", unReadCount='" + unReadCount + '\'' +
                ", communicateFlag='" + communicateFlag + '\'' +
                ", receiveOfferNum='" + receiveOfferNum + '\'' +
                ", communicatePositionNum='" + communicatePositionNum + '\'' +
                ", isBasicDone='" + isBasicDone + '\'' +
                ", collectPositionNum='" + collectPositionNum + '\'' +
                ", allOfferCount='" + allOfferCount + '\'' +
                ", applyPositionNum='" + applyPositionNum + '\'' +
                ", resumePercent='" + resumePercent + '\'' +
                '}';
    }
}
