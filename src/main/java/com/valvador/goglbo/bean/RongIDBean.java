/*
 * Holds a set of person and position strings, each defaulting to an empty string, in Serializable
 * form; only positionId also has a getter and setter, the rest are used as public fields.
 */
package com.valvador.goglbo.bean;

import java.io.Serializable;

public class RongIDBean implements Serializable {
    public  String
        realName="";
    public  String name="";
    public String
            id="";
    public  String objectiveName="";
    public  String birthday="";
    public  String age="";
    public  String sex="";
    public  String caeateTime="";
    public  String positionId="";
    public  String userInfoId="";

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
}
