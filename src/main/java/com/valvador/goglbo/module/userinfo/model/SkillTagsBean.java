/*
 * Skill tag that can travel between screens as a Parcelable and can be compared by name, so
 * collections of tags can find and reject duplicates. Tags come either from the server with all
 * five fields or from the two-argument constructor, which fills only the name and code.
 */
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

    /** A custom tag typed by the user: its name is also its code. */
    public SkillTagsBean(String skillTagName, String skillTagCode) {
        this.skillTagName = skillTagName;
        this.skillTagCode = skillTagCode;
    }

    /** Tags are the same when their names are (LabelActivity refuses a custom tag that exists). */
    @Override
    public boolean equals(Object o) {
        return o instanceof SkillTagsBean && String.valueOf(skillTagName).equals(((SkillTagsBean) o).skillTagName);
    }

    /**
     * Hashes the same text that equals compares, so equal tags land in the same bucket; a null
     * name is hashed as the text "null", the same way equals treats it.
     */
    @Override
    public int hashCode() {
        return String.valueOf(skillTagName).hashCode();
    }

    /**
     * Reads the five strings in the exact order writeToParcel writes them; changing either order
     * swaps field values after a round trip.
     */
    protected SkillTagsBean(Parcel in) {
        skillTagName = in.readString();
        skillTagCode = in.readString();
        positionCode = in.readString();
        id = in.readString();
        sysLanguageId = in.readString();
    }

    /**
     * Used by the Parcelable machinery to rebuild tags from a parcel and to size typed arrays.
     */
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
        // 0 means the parcel carries no file descriptors.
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
