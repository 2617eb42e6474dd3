/*
 * Holds the industry list as top-level industries, each with a code, a name and its own list of
 * child industries. Every field starts as an empty string or an empty list, so a bean whose fields
 * are never assigned still returns non-null values.
 */
package com.valvador.goglbo.module.userinfo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业 industry/list：一级行业及其子行业
 */
public class CustomIndustryBean {

    /**
     * One top-level industry; its children list holds the second level.
     */
    public static class DataBean {
        private String industryCode = "";
        private String industryName = "";
        private List<ChildrenBean> children = new ArrayList<>();

        public String getIndustryCode() {
            return industryCode;
        }

        public String getIndustryName() {
            return industryName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * A child industry has only a code and a name and no further children.
         */
        public static class ChildrenBean {
            private String industryCode = "";
            private String industryName = "";

            public String getIndustryCode() {
                return industryCode;
            }

            public String getIndustryName() {
                return industryName;
            }
        }
    }
}
