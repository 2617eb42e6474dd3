/*
 * Describes one app version entry: identifiers, a version name and numeric code, a download URL,
 * status flags and text, with toString listing every field for logging. Strings default to empty
 * and versionCode to 0.
 */
package com.valvador.goglbo.bean;

public class VersionBean {
    public String id = "";
    public String type = "";
    public String versionNo = "";
    public int versionCode = 0;
    public String appUrl = "";
    public String isLast = "";
    public String isForce = "";
    public String content = "";
    public String addTime = "";
    public String updateTime = "";
    public String flag = "";

    @Override
    public String toString() {
        // Every string field is quoted in the output, while versionCode, an int, is printed bare.
        return "VersionBean{" +
                 "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", versionCode=" + versionCode +
                ", appUrl='" + appUrl + '\'' +
                ", isLast='" + isLast + '\'' +
                ", isForce='" + isForce + '\'' +
                ", content='" + content + '\'' +
                ", addTime='" + addTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}
