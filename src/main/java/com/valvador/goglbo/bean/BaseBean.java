/*
 * Response envelope that maps code, message and data onto the HttpResult contract read by the
 * network layer.
 */
package com.valvador.goglbo.bean;

import lib.frame.module.http.HttpResult;

public class BaseBean<T> extends HttpResult<T> {

    private int code;
    private String datetime;
    private String message;
    private T data;

    @Override
    public T getResults() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        // Only code 10000 counts as success; codes 9002 and 9003 instead make isNeedlogin return
        // true.
        return code == 10000;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return message;
    }

    @Override
    public boolean isNeedlogin() {
        return code == 9002 || code == 9003;  // 登录失效
    }

    @Override
    public String getUserMsg() {
        return null;
    }

}
