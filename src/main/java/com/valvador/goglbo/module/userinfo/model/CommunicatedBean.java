/*
 * Holds a page of position records; only records has accessors, while the paging counters total,
 * size, current and pages are private strings with none. Each RecordsBean keeps its values, ids
 * and flags included, as strings matching the quoted sample, with getter and setter pairs plus two
 * public fields.
 */
package com.valvador.goglbo.module.userinfo.model;

import java.util.List;

public class CommunicatedBean {
    
    /**
     * records : [{"isApply":"0","isClose":"1","publishPositionName":"UI设计师（2名）","isUrgent":"1","positionId":"15063","positionCode":"1","workCountry":"中国","salary":"5000~10000","isCollected":"0","welfare":["五险一金","免费早餐","餐补","交通补助"]}]
     * total : 1
     * size : 10
     * current : 1
     * pages : 1
     */

    private String total;
    private String size;
    private String current;
    private String pages;
    /**
     * No initializer, so getRecords returns null until setRecords is called or the field is filled
     * by other means.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }
    
    /**
     * The sample's flags arrive quoted as "0" or "1", so isApply, isClose, isUrgent and
     * isCollected must be compared as strings, for example "1".equals(getIsUrgent()).
     */
    public static class RecordsBean {
        /**
         * isApply : 0
         * isClose : 1
         * publishPositionName : UI设计师（2名）
         * isUrgent : 1
         * positionId : 15063
         * positionCode : 1
         * workCountry : 中国
         * salary : 5000~10000
         * isCollected : 0
         * welfare : ["五险一金","免费早餐","餐补","交通补助"]
         */

        private String isApply;
        private String isClose;
        private String publishPositionName;
        private String isUrgent;
        private String positionId;
        private String positionCode;
        private String workCountry;
        /**
         * salary holds a range such as the sample's "5000~10000", so it cannot be parsed as one
         * number.
         */
        private String salary;
        private String isCollected;
        /**
         * welfare has no initializer and stays null when no value is set.
         */
        private List<String> welfare;
       /**
        * The private fields start null, but sourceSalary and currencySymbol are public, have no
        * accessors and start as empty strings. Reading them never yields null unless null is
        * assigned.
        */
       public String sourceSalary="";
       public String currencySymbol="";
        public String getIsApply() {
            return isApply;
        }

        public void setIsApply(String isApply) {
            this.isApply = isApply;
        }

        public String getIsClose() {
            return isClose;
        }

        public void setIsClose(String isClose) {
            this.isClose = isClose;
        }

        public String getPublishPositionName() {
            return publishPositionName;
        }

        public void setPublishPositionName(String publishPositionName) {
            this.publishPositionName = publishPositionName;
        }

        public String getIsUrgent() {
            return isUrgent;
        }

        public void setIsUrgent(String isUrgent) {
            this.isUrgent = isUrgent;
        }

        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public String getPositionCode() {
            return positionCode;
        }

        public void setPositionCode(String positionCode) {
            this.positionCode = positionCode;
        }

        public String getWorkCountry() {
            return workCountry;
        }

        public void setWorkCountry(String workCountry) {
            this.workCountry = workCountry;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getIsCollected() {
            return isCollected;
        }

        public void setIsCollected(String isCollected) {
            this.isCollected = isCollected;
        }

        public List<String> getWelfare() {
            return welfare;
        }

        public void setWelfare(List<String> welfare) {
            this.welfare = welfare;
        }
    }
}
