package com.valvador.goglbo.imcontent.extensionIMcard;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import lib.frame.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本功能切入下的招聘简历消息
 */
@MessageTag("CResumeInfo")
public class CResumeInfo extends MessageContent {
    private String content;//内容描述
    private String userImage;//头像
    private String userName;//名字
    private String country;//国籍
    private String resumeSex;//性别
    private String age;//年龄
    private String education;//学历
    private String experience;//从业经验,几年工作经验
    private String intentPosition;//意向职位
    private String resumeId;//简历Id
    private String extra;//额外参数，json 字符串
    private String positionId;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setIntentPosition(String intentPosition) {
        this.intentPosition = intentPosition;
    }

    public String getIntentPosition() {
        return intentPosition;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getResumeSex() {
        return resumeSex;
    }

    public void setResumeSex(String resumeSex) {
        this.resumeSex = resumeSex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public CResumeInfo() {
    }

    public JSONObject getMsgJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", getContent());
            jsonObj.put("userImage", getUserImage());
            jsonObj.put("userName", getUserName());
            jsonObj.put("country", getCountry());
            jsonObj.put("resumeSex", getResumeSex());
            jsonObj.put("age", getAge());
            jsonObj.put("education", getEducation());
            jsonObj.put("experience", getExperience());
            jsonObj.put("intentPosition", getIntentPosition());
            jsonObj.put("resumeId", getResumeId());
            jsonObj.put("extra", getExtra());
            jsonObj.put("positionId", getPositionId());

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObj;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", getContent());
            jsonObj.put("userImage", getUserImage());
            jsonObj.put("userName", getUserName());
            jsonObj.put("country", getCountry());
            jsonObj.put("resumeSex", getResumeSex());
            jsonObj.put("age", getAge());
            jsonObj.put("education", getEducation());
            jsonObj.put("experience", getExperience());
            jsonObj.put("intentPosition", getIntentPosition());
            jsonObj.put("resumeId", getResumeId());
            jsonObj.put("extra", getExtra());
            jsonObj.put("positionId", getPositionId());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public CResumeInfo(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content"))
                setContent(jsonObj.optString("content"));
            if (jsonObj.has("userImage"))
                setUserImage(jsonObj.optString("userImage"));
            if (jsonObj.has("userName"))
                setUserName(jsonObj.optString("userName"));
            if (jsonObj.has("country"))
                setCountry(jsonObj.optString("country"));
            if (jsonObj.has("resumeSex"))
                setResumeSex(jsonObj.optString("resumeSex"));
            if (jsonObj.has("age"))
                setAge(jsonObj.optString("age"));
            if (jsonObj.has("education"))
                setEducation(jsonObj.optString("education"));
            if (jsonObj.has("experience"))
                setExperience(jsonObj.optString("experience"));
            if (jsonObj.has("intentPosition"))
                setIntentPosition(jsonObj.optString("intentPosition"));
            if (jsonObj.has("resumeId"))
                setResumeId(jsonObj.getString("resumeId"));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.getString("extra"));
            if (jsonObj.has("positionId"))
                setPositionId(jsonObj.getString("positionId"));
        } catch (JSONException e) {
            Log.d("JSONException", e.getMessage());
        }
    }

    public static final Creator<CResumeInfo> CREATOR = new Creator<CResumeInfo>() {

        @Override
        public CResumeInfo createFromParcel(Parcel source) {
            return new CResumeInfo(source);
        }

        @Override
        public CResumeInfo[] newArray(int size) {
            return new CResumeInfo[size];
        }
    };

    public CResumeInfo(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));//该类为工具类，对消息中属性进行序列化
        setUserImage(ParcelUtils.readFromParcel(in));
        setUserName(ParcelUtils.readFromParcel(in));
        setCountry(ParcelUtils.readFromParcel(in));
        setResumeSex(ParcelUtils.readFromParcel(in));
        setAge(ParcelUtils.readFromParcel(in));
        setEducation(ParcelUtils.readFromParcel(in));
        setExperience(ParcelUtils.readFromParcel(in));
        setIntentPosition(ParcelUtils.readFromParcel(in));
        setResumeId(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setPositionId(ParcelUtils.readFromParcel(in));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getUserImage());
        ParcelUtils.writeToParcel(dest, getUserName());
        ParcelUtils.writeToParcel(dest, getCountry());
        ParcelUtils.writeToParcel(dest, getResumeSex());
        ParcelUtils.writeToParcel(dest, getAge());
        ParcelUtils.writeToParcel(dest, getEducation());
        ParcelUtils.writeToParcel(dest, getExperience());
        ParcelUtils.writeToParcel(dest, getIntentPosition());
        ParcelUtils.writeToParcel(dest, getResumeId());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getPositionId());

    }

    public static Parcelable.Creator<CResumeInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "CResumeInfo{" +
                "content='" + content + '\'' +
                ", userImage='" + userImage + '\'' +
                ", userName='" + userName + '\'' +
                ", country='" + country + '\'' +
                ", resumeSex='" + resumeSex + '\'' +
                ", age='" + age + '\'' +
                ", education='" + education + '\'' +
                ", experience='" + experience + '\'' +
                ", intentPosition='" + intentPosition + '\'' +
                ", resumeId='" + resumeId + '\'' +
                ", extra='" + extra + '\'' +
                ", positionId='" + positionId + '\'' +
                '}';
    }
}
