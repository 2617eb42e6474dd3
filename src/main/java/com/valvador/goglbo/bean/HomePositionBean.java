/*
 * Paged position listing: records holds the page's positions and hot holds hot ones. total, size,
 * current and pages describe paging as strings that stay null until set. Records and HotBean
 * declare the same position fields, so code handling either one reads the same names.
 */
package com.valvador.goglbo.bean;

import java.util.ArrayList;
import java.util.List;

public class HomePositionBean {
    public List<Records> records = new ArrayList<>();
    public String total;
    public String size;
    public String current;
    public String pages;
    public List<HotBean> hot = new ArrayList<>();

    /**
     * One position in the page. Compared with HotBean, type defaults to 0 instead of 1, and
     * feeStatus defaults to "" instead of null.
     */
    public static class Records {
        public String sourceSalary ="";
        public String currencySymbol="";
        public String publishPositionName ="";
        public String positionId="";
        public String careerPublishId ="";
        public String isApply ="";
        public String workCountry ="";
        public String isCollected ="";
        public String salary ="";
        public String bossPositionName ="";
        public String positionCode=""; // 职位编码
        public String careerCode ="";
        public String bossCareerName ="";
        /**
         * Starts empty, so iterating welfare needs no null check unless something overwrites it
         * with null.
         */
        public List<String> welfare= new ArrayList<>();
        public int type=0; // 0显示热门职位，1 非热门职位
        public String feeStatus=""; // 出现在用户VIP中
        public String isUrgent=""; // 是否是急招 0:否 1:是
        public String isClose=""; // 职位关闭 0:否 1:是

        /**
         * Defaults to false, as in HotBean; nothing in this class sets it.
         */
        public boolean isFirstShow=false; // 是否需要显示热门或数量

        /**
         * Prints every field. Strings are wrapped in single quotes, while type, isFirstShow and
         * welfare print bare; welfare uses List.toString.
         */
        @Override
        public String toString() {
            return "Records{" +
                    "sourceSalary='" + sourceSalary + '\'' +
                    ", currencySymbol='" + currencySymbol + '\'' +
                    ", publishPositionName='" + publishPositionName + '\'' +
                    ", positionId='" + positionId + '\'' +
                    ", careerPublishId='" + careerPublishId + '\'' +
                    ", isApply='" + isApply + '\'' +
                    ", workCountry='" + workCountry + '\'' +
                    ", isCollected='" + isCollected + '\'' +
                    ", salary='" + salary + '\'' +
                    ", bossPositionName='" + bossPositionName + '\'' +
                    ", positionCode='" + positionCode + '\'' +
                    ", careerCode='" + careerCode + '\'' +
                    ", bossCareerName='" + bossCareerName + '\'' +
                    ", welfare=" + welfare +
                    ", type=" + type +
                    ", feeStatus='" + feeStatus + '\'' +
                    ", isUrgent='" + isUrgent + '\'' +
                    ", isClose='" + isClose + '\'' +
                    ", isFirstShow=" + isFirstShow +
                    '}';
        }
    }


    /**
     * Hot position entry with the same fields as Records but no toString override, so printing one
     * gives only the default Object form.
     */
    public static class HotBean {
        public int type=1; // 0显示热门职位，1 非热门职位

        public String sourceSalary ="";
        public String currencySymbol="";
        public String publishPositionName ="";
        public String positionId="";
        public String careerPublishId ="";
        public String isApply ="";
        public String workCountry ="";
        public String isCollected ="";
        public String salary ="";
        public String bossPositionName ="";
        public String positionCode=""; // 职位编码
        public String careerCode ="";
        public String bossCareerName ="";
        public List<String> welfare= new ArrayList<>();
        /**
         * Unlike the other strings here, feeStatus has no initializer and stays null until set.
         */
        public String feeStatus;
        public String isClose=""; // 职位关闭 0:否 1:是
        public String isUrgent=""; // 是否是急招 0:否 1:是


        public boolean isFirstShow=false; // 是否需要显示热门或数量

    }
}
