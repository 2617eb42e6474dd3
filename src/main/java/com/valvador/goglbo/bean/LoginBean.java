/*
 * Login result fields, all strings defaulting to "". Flags such as isFirstLogin and isBasicDone
 * are therefore checked by comparing text.
 */
package com.valvador.goglbo.bean;

public class LoginBean {

    public String token="";
    public String isObjectiveDone="";
    public String rongCloudToken="";
    public String rongCloudId="";
    public String isFirstLogin="";
    public String workCountryCode="";
    public String isBasicDone="";
    public String isAbilityDone="";
    public String cUserId="";
}
