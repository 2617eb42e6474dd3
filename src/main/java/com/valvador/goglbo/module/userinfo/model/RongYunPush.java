/*
 * Push payload; title and message default to empty strings and type to "2".
 */
package com.valvador.goglbo.module.userinfo.model;

public class RongYunPush {
    public String title="";
    public String message="";
    public   String type="2";
}
