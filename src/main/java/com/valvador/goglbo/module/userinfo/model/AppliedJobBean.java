/*
 * Public-field holder for one page of job records: records lists the entries and total counts them
 * across pages. No field has accessors, so every value is read and written directly.
 */
package com.valvador.goglbo.module.userinfo.model;

import java.util.ArrayList;
import java.util.List;

public class AppliedJobBean {

    
    /**
     * Starts as an empty list rather than null, so a new instance can be iterated at once.
     */
    public List<RecordsBean> records = new ArrayList<>();
    public int total; // all records, over every page

    /**
     * isApply, isCollected, flag and status are ints, while isRead, isUrgent and isClose are
     * Strings, so each comparison must match the field's type, for example 1 versus "1".
     */
    public static class RecordsBean {

        
        
        public int originalPrice;
        
        public String  endTime;
        public String companyLogo;
        
        public String   isRead;

        public int positionCode;
        
        public int  isApply;
        public int  isCollected;
        public String  publishPositionName;
        public String  sourceSalary;
        public String  positionId;
        public int presentPrice ;
        public int  resumeId;
        public String  startTime;
        public String feeStatus;
        public String  companyName;
        public String offorId;
        public String isUrgent;
        public int flag;
        public String workCountry;
        public String currencySymbol;
        public String isClose;
        public String currency;
        public int  status;
        public String lastTime;
        /**
         * No initializer, so welfare stays null unless it is filled in.
         */
        public List<String> welfare;

        /**
         * Prints all 25 fields, in an order different from the declarations. Strings appear in
         * single quotes, so a null String shows as 'null', while an unset int shows as 0.
         */
        @Override
        public String toString() {
            return "RecordsBean{" +
                    "isClose='" + isClose + '\'' +
                    ", lastTime='" + lastTime + '\'' +
                    ", isUrgent='" + isUrgent + '\'' +
                    ", flag=" + flag +
                    ", originalPrice=" + originalPrice +
                    ", companyLogo='" + companyLogo + '\'' +
                    ", isRead='" + isRead + '\'' +
                    ", positionCode=" + positionCode +
                    ", currencySymbol='" + currencySymbol + '\'' +
                    ", workCountry='" + workCountry + '\'' +
                    ", isApply=" + isApply +
                    ", publishPositionName='" + publishPositionName + '\'' +
                    ", sourceSalary='" + sourceSalary + '\'' +
                    ", positionId='" + positionId + '\'' +
                    ", presentPrice=" + presentPrice +
                    ", resumeId=" + resumeId +
                    ", startTime='" + startTime + '\'' +
                    ", currency='" + currency + '\'' +
                    ", feeStatus='" + feeStatus + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", isCollected=" + isCollected +
                    ", status=" + status +
                    ", welfare=" + welfare +
                    ", offorId='" + offorId + '\'' +
                    ", companyName='" + companyName + '\'' +
                    '}';
        }
    }

}
