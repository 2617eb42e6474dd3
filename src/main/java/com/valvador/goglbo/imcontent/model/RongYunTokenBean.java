/*
 * Holds a token string and a user id string, each empty by default.
 */
package com.valvador.goglbo.imcontent.model;

/**
 * 融云 token rongCloud/getToken
 */
public class RongYunTokenBean {

    public String token = "";
    public String userId = "";
}
