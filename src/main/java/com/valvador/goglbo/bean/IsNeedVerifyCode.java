/*
 * Read-only holder of two strings, flag and code, each defaulting to an empty string.
 */
package com.valvador.goglbo.bean;

/**
 * 注册是否需要验证码 user/getNeedSmsCode
 */
public class IsNeedVerifyCode {

    private String flag = "";
    private String code = "";

    public String getFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }
}
