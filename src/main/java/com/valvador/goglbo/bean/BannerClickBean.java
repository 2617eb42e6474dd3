/*
 * Banner entry whose four fields all start as empty strings; isJump is kept as a string flag.
 */
package com.valvador.goglbo.bean;

/**
 * 首页轮播图 advertisement/list
 */
public class BannerClickBean {

    public String headline = "";
    public String bannerUrl = "";
    public String isJump = "";
    public String requestUrl = "";

    public String getHeadline() {
        return headline;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getIsJump() {
        return isJump;
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
