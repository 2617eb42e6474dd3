package com.valvador.goglbo.module.userinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 技能标签 career/skill/tags
 */
public class SkillTagsBean implements Parcelable {

    private String skillTagName;
    private String skillTagCode;
    private String positionCode;
    private String id;
    private String sysLanguageId;

    public String getSkillTagName() {
        return skillTagName;
    }

    public String getSkillTagCode() {
        return skillTagCode;
    }

    protected SkillTagsBean(Parcel in) {
        skillTagName = in.readString();
        skillTagCode = in.readString();
        positionCode = in.readString();
        id = in.readString();
        sysLanguageId = in.readString();
    }

    public static final Creator<SkillTagsBean> CREATOR = new Creator<SkillTagsBean>() {
        @Override
        public SkillTagsBean createFromParcel(Parcel in) {
            return new SkillTagsBean(in);
        }

        @Override
        public SkillTagsBean[] newArray(int size) {
            return new SkillTagsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skillTagName);
        dest.writeString(skillTagCode);
        dest.writeString(positionCode);
        dest.writeString(id);
        dest.writeString(sysLanguageId);
    }
}
