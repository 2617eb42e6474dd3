/*
 * Parcelable model of a paged list of experience entries, nested three deep: ExperienceBean holds
 * paging strings and a RecordsBean list, and each RecordsBean holds a SkillTagsInfoBean list. Each
 * level writes its own fields in writeToParcel and reads them back in the same order in its
 * protected Parcel constructor. The lists travel through writeTypedList and createTypedArrayList
 * with each type's CREATOR, so parcelling the top object recurses into every record and tag. The
 * only setters are setRecords, setSkillTagsInfo and setSkillTagName.
 */
package com.valvador.goglbo.module.userinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExperienceBean implements Parcelable {
    /**
     * records : [{"cUserId":"9","industryName":"互联网/人工智能","positionName":"市场经理,TestPost5,market Mgr","companyId":"1559693290341535745","skillTags":"ExcellJKent,合的科 ,GoLbo","companyName":"可以的公司","workStartDate":"2010-07-01","positionCode":"1,1,1","workEndDate":"2022-08-02","id":"1559695387820216322","industryCode":"1001","isHide":"0","skillTagsInfo":[{"skillTagName":"Excell","skillTagCode":"JKent","positionCode":"1","id":"1559695387986120705","sysLanguageId":"1"},{"skillTagName":"合的科 ","skillTagCode":"GoLbo","positionCode":"1","id":"1559695388192034818","sysLanguageId":"1"}]}]
     * total : 1
     * size : 10
     * pages : 1
     * current : 1
     */

    private String total;
    /**
     * total, size, pages and current are strings, as in the sample, so callers must parse them
     * before doing arithmetic such as comparing current with pages.
     */
    private String size;
    private String pages;
    private String current;
    /**
     * Null until set or unparcelled. A null list survives a parcel round trip as null, because
     * writeTypedList writes a -1 length that createTypedArrayList turns back into null.
     */
    private List<RecordsBean> records;

    public String getTotal() {
        return total;
    }

    public String getSize() {
        return size;
    }

    public String getPages() {
        return pages;
    }

    public String getCurrent() {
        return current;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Reads four strings, then the list, mirroring writeToParcel. Any change to the order or count
     * on one side must be made on the other, or later reads pick up the wrong values.
     */
    protected ExperienceBean(Parcel in) {
        total = in.readString();
        size = in.readString();
        pages = in.readString();
        current = in.readString();
        // RecordsBean.CREATOR builds each element by calling RecordsBean's own Parcel constructor.
        records = in.createTypedArrayList(RecordsBean.CREATOR);
    }

    /**
     * Entry point Android uses to rebuild an ExperienceBean from a Parcel or to allocate an array
     * of them.
     */
    public static final Creator<ExperienceBean> CREATOR = new Creator<ExperienceBean>() {
        @Override
        public ExperienceBean createFromParcel(Parcel in) {
            return new ExperienceBean(in);
        }

        @Override
        public ExperienceBean[] newArray(int size) {
            return new ExperienceBean[size];
        }
    };

    /**
     * Zero: no file descriptors are carried at any of the three levels.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeString(size);
        dest.writeString(pages);
        dest.writeString(current);
        // Writes the list length, then each record through RecordsBean.writeToParcel, which in
        // turn writes its skill tags.
        dest.writeTypedList(records);
    }

    /**
     * One experience entry: twelve strings plus a skill-tag list. In the sample, positionName and
     * positionCode each hold several comma-separated values in one string, so any splitting is
     * left to the caller.
     */
    public static class RecordsBean implements Parcelable{
        /**
         * cUserId : 9
         * industryName : 互联网/人工智能
         * positionName : 市场经理,TestPost5,market Mgr
         * companyId : 1559693290341535745
         * skillTags : ExcellJKent,合的科 ,GoLbo
         * companyName : 可以的公司
         * workStartDate : 2010-07-01
         * positionCode : 1,1,1
         * workEndDate : 2022-08-02
         * id : 1559695387820216322
         * industryCode : 1001
         * isHide : 0
         * skillTagsInfo : [{"skillTagName":"Excell","skillTagCode":"JKent","positionCode":"1","id":"1559695387986120705","sysLanguageId":"1"},{"skillTagName":"合的科 ","skillTagCode":"GoLbo","positionCode":"1","id":"1559695388192034818","sysLanguageId":"1"}]
         */

        private String cUserId;
        private String industryName;
        private String positionName;
        private String companyId;
        private String skillTags;
        private String companyName;
        private String workStartDate;
        private String positionCode;
        private String workEndDate;
        private String id;
        private String industryCode;
        private String isHide;
        /**
         * skillTagsInfo holds tags as objects, while skillTags holds them as a single string.
         */
        private List<SkillTagsInfoBean> skillTagsInfo;

        public String getcUserId() {
            return cUserId;
        }

        public String getIndustryName() {
            return industryName;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getSkillTags() {
            return skillTags;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getWorkStartDate() {
            return workStartDate;
        }

        public String getPositionCode() {
            return positionCode;
        }

        public String getWorkEndDate() {
            return workEndDate;
        }

        public String getId() {
            return id;
        }

        public String getIndustryCode() {
            return industryCode;
        }

        public String getIsHide() {
            return isHide;
        }

        public List<SkillTagsInfoBean> getSkillTagsInfo() {
            return skillTagsInfo;
        }

        public void setSkillTagsInfo(List<SkillTagsInfoBean> skillTagsInfo) {
            this.skillTagsInfo = skillTagsInfo;
        }

        /**
         * Twelve readString calls, then the tag list, in exactly the order
         * RecordsBean.writeToParcel uses.
         */
        protected RecordsBean(Parcel in) {
            cUserId = in.readString();
            industryName = in.readString();
            positionName = in.readString();
            companyId = in.readString();
            skillTags = in.readString();
            companyName = in.readString();
            workStartDate = in.readString();
            positionCode = in.readString();
            workEndDate = in.readString();
            id = in.readString();
            industryCode = in.readString();
            isHide = in.readString();
            skillTagsInfo = in.createTypedArrayList(SkillTagsInfoBean.CREATOR);
        }

        /**
         * Android looks up Parcelable creators by the field name CREATOR, so this must stay
         * public, static and named CREATOR.
         */
        public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
            @Override
            public RecordsBean createFromParcel(Parcel in) {
                return new RecordsBean(in);
            }

            @Override
            public RecordsBean[] newArray(int size) {
                return new RecordsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cUserId);
            dest.writeString(industryName);
            dest.writeString(positionName);
            dest.writeString(companyId);
            dest.writeString(skillTags);
            dest.writeString(companyName);
            dest.writeString(workStartDate);
            dest.writeString(positionCode);
            dest.writeString(workEndDate);
            dest.writeString(id);
            dest.writeString(industryCode);
            dest.writeString(isHide);
            // Writes -1 for a null tag list, which the constructor reads back as null.
            dest.writeTypedList(skillTagsInfo);
        }

        /**
         * Innermost level: five strings and no nested lists, so its parcel layout is just those
         * strings in order.
         */
        public static class SkillTagsInfoBean implements Parcelable {
            /**
             * skillTagName : Excell
             * skillTagCode : JKent
             * positionCode : 1
             * id : 1559695387986120705
             * sysLanguageId : 1
             */

            private String skillTagName;
            private String skillTagCode;
            private String positionCode;
            private String id;
            private String sysLanguageId;

            public String getSkillTagName() {
                return skillTagName;
            }

            /**
             * The only setter at this level; the other four fields change only through the Parcel
             * constructor.
             */
            public void setSkillTagName(String skillTagName) {
                this.skillTagName = skillTagName;
            }

            public String getSkillTagCode() {
                return skillTagCode;
            }

            public String getPositionCode() {
                return positionCode;
            }

            public String getId() {
                return id;
            }

            public String getSysLanguageId() {
                return sysLanguageId;
            }

            protected SkillTagsInfoBean(Parcel in) {
                skillTagName = in.readString();
                skillTagCode = in.readString();
                positionCode = in.readString();
                id = in.readString();
                sysLanguageId = in.readString();
            }

            public static final Creator<SkillTagsInfoBean> CREATOR = new Creator<SkillTagsInfoBean>() {
                @Override
                public SkillTagsInfoBean createFromParcel(Parcel in) {
                    return new SkillTagsInfoBean(in);
                }

                @Override
                public SkillTagsInfoBean[] newArray(int size) {
                    return new SkillTagsInfoBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the same five fields in the order the Parcel constructor reads them.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(skillTagName);
                dest.writeString(skillTagCode);
                dest.writeString(positionCode);
                dest.writeString(id);
                dest.writeString(sysLanguageId);
            }
        }
    }
}
