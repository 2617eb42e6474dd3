/*
 * Read-only view of one system message: an id, push data, title, content, read and target fields,
 * a display time and a list of extra strings.
 */
package com.valvador.goglbo.bean;

import java.util.List;

public class SystemMessageBean {
    /**
     * None of these fields has an initializer and only extendContent has a setter, so each getter
     * returns null until the private fields are filled from outside the shown methods.
     */
    private String cUserId;
    private String id;
    private String pushType;
    private String pushTime;
    private String title;
    private String messageContent;
    private String type;
    private String isRead;
    private String targetType;
    private String targetId;
    private String showTime;
    private List<String> extendContent;

    public String getcUserId() {
        return cUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getIsRead() {
        return isRead;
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

    public String getPushTime() {
        return pushTime;
    }

    public String getTitle() {
        return title;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getPushType() {
        return pushType;
    }

    public List<String> getExtendContent() {
        return extendContent;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getExtendContent.
     */
    public void setExtendContent(List<String> extendContent) {
        this.extendContent = extendContent;
    }
}
