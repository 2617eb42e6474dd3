/*
 * Position summary shown above a chat. Four status values are public mutable strings, while the
 * rest are private and read through getters. Strings default to empty, communicateTime to 0, and
 * welfare to an empty list that the getter returns directly, so callers change the held list
 * itself.
 */
package com.valvador.goglbo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页顶部的职位信息 position/publish/{publishId}
 */
public class PositionIM {

    public String isApply = "";
    public String isUrgent = "";
    public String isClose = "";
    public String feeStatus = "";

    private String publishPositionName = "";
    private String salary = "";
    private String currency = "";
    private String companyLogo = "";
    private String companyName = "";
    private String initiator = "";
    private long communicateTime;
    private List<String> welfare = new ArrayList<>();

    public String getPublishPositionName() {
        return publishPositionName;
    }

    public String getSalary() {
        return salary;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getInitiator() {
        return initiator;
    }

    public long getCommunicateTime() {
        return communicateTime;
    }

    public List<String> getWelfare() {
        return welfare;
    }
}
