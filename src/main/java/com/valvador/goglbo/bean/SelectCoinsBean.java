/*
 * Currency choices in three parts: a single current entry, a flat hot list, and groups of other
 * currencies under a key. The lists start empty, but current has no default and can be null. Hot
 * and grouped entries carry a check flag that the screen sets to mark a selection, while the
 * current entry has none.
 */
package com.valvador.goglbo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 币种列表 currency/list：当前币种、热门币种、按首字母分组的其他币种
 */
public class SelectCoinsBean {

    /**
     * Unlike the lists, this has no default value, so callers must null-check it.
     */
    private CurrentBean current;
    private List<HotBean> hot = new ArrayList<>();
    private List<NotHotBean> notHot = new ArrayList<>();

    public CurrentBean getCurrent() {
        return current;
    }

    public List<HotBean> getHot() {
        return hot;
    }

    public List<NotHotBean> getNotHot() {
        return notHot;
    }

    /**
     * Read-only entry with no selection flag.
     */
    public static class CurrentBean {
        private String id = "";
        private String fileUrl = "";
        private String currencyName = "";
        private String currencySymbol = "";

        public String getId() {
            return id;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }
    }

    /**
     * Same fields as the grouped entries but a separate type, so code marking a selection must
     * handle both classes.
     */
    public static class HotBean {
        private String id = "";
        private String fileUrl = "";
        private String currencyName = "";
        private String currencySymbol = "";
        /**
         * False until setCheck is called; it is local UI state rather than part of the currency's
         * identity.
         */
        private boolean isCheck;

        public String getId() {
            return id;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    /**
     * One group: key names the group and value holds its entries in list order; the getter returns
     * the held list itself.
     */
    public static class NotHotBean {
        private String key = "";
        private List<ValueBean> value = new ArrayList<>();

        public String getKey() {
            return key;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public static class ValueBean {
            private String id = "";
            private String fileUrl = "";
            private String currencyName = "";
            private String currencySymbol = "";
            private boolean isCheck;

            public String getId() {
                return id;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public String getCurrencyName() {
                return currencyName;
            }

            public String getCurrencySymbol() {
                return currencySymbol;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }
        }
    }
}
