/*
 * One IM user's id, real name and head URL, all empty by default.
 */
package com.valvador.goglbo.bean;

/**
 * 融云用户信息 user/queryBatchRongCloud
 */
public class QueryBatchRongCloud {

    public String rongCloudId = "";
    public String realName = "";
    public String headUrl = "";
}
