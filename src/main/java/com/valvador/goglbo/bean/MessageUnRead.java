/*
 * Unread-message summary: offer and system counts are ints that default to 0, while the message
 * text, push time and title are strings that start null.
 */
package com.valvador.goglbo.bean;

public class MessageUnRead {
    private int offerCount;
    /**
     * Unlike the other fields, offerMessage has a getter but no setter, so within this class it
     * stays null unless its private field is written directly.
     */
    private String offerMessage;
    private int systemCount;
    private String systemMessage;
    private String systemPushTime;
    private String systemTitle;



    public String getOfferMessage() {
        return offerMessage;
    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    public String getSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(String systemMessage) {
        this.systemMessage = systemMessage;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public String getSystemPushTime() {
        return systemPushTime;
    }

    public void setSystemPushTime(String systemPushTime) {
        this.systemPushTime = systemPushTime;
    }

    public String getSystemTitle() {
        return systemTitle;
    }

    public void setSystemTitle(String systemTitle) {
        this.systemTitle = systemTitle;
    }
}
