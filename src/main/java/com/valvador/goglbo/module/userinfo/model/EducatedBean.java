/*
 * Parcelable record of one education entry whose ten string fields are written by writeToParcel
 * and read back by the Parcel constructor in one fixed order. Only getters are exposed, so values
 * arrive through that constructor, reached via CREATOR, and this class offers no way to change
 * them afterwards.
 */
package com.valvador.goglbo.module.userinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EducatedBean implements Parcelable {
    /**
     * cUserId : 6
     * schoolStartDate : 2010-09-01
     * createTime : 2022-08-16 14:51:34
     * schoolId : 1557692771848323074
     * educationName : 本科
     * educationCode : 1
     * schoolEndDate : 2014-07-01
     * majorName : 软件工程
     * id : 1559696075425771521
     * schoolName : 哈尔滨师范大学
     */

    private String cUserId = "";
    /**
     * Fields start as empty strings, but a null written with writeString reads back as null, so
     * getters may still return null after unparcelling.
     */
    private String schoolStartDate= "";
    private String createTime= "";
    private String schoolId= "";
    private String educationName= "";
    private String educationCode= "";
    private String schoolEndDate= "";
    private String majorName= "";
    private String id= "";
    private String schoolName= "";

    public String getcUserId() {
        return cUserId;
    }

    public String getSchoolStartDate() {
        return schoolStartDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getEducationCode() {
        return educationCode;
    }

    public String getSchoolEndDate() {
        return schoolEndDate;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getId() {
        return id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    /**
     * The only constructor; it reads in the same order writeToParcel writes. Reordering either
     * side silently shifts values into the wrong fields: schoolStartDate would receive createTime,
     * for instance.
     */
    protected EducatedBean(Parcel in) {
        cUserId = in.readString();
        schoolStartDate = in.readString();
        createTime = in.readString();
        schoolId = in.readString();
        educationName = in.readString();
        educationCode = in.readString();
        schoolEndDate = in.readString();
        majorName = in.readString();
        id = in.readString();
        schoolName = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<EducatedBean> CREATOR = new Creator<EducatedBean>() {
        @Override
        public EducatedBean createFromParcel(Parcel in) {
            return new EducatedBean(in);
        }

        @Override
        public EducatedBean[] newArray(int size) {
            return new EducatedBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cUserId);
        dest.writeString(schoolStartDate);
        dest.writeString(createTime);
        dest.writeString(schoolId);
        dest.writeString(educationName);
        dest.writeString(educationCode);
        dest.writeString(schoolEndDate);
        dest.writeString(majorName);
        dest.writeString(id);
        dest.writeString(schoolName);
    }
}
