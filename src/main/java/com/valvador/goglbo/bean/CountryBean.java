/*
 * Country list split into a flat hot list and notHot groups, each group pairing a key with its
 * country entries. Every class is Serializable, because Java serialization needs that of each
 * nested object held in a field. All strings and lists start non-null.
 */
package com.valvador.goglbo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountryBean implements Serializable {

    public List<HotBean> hot = new ArrayList<>();
    public List<NotHotBean> notHot = new ArrayList<>();

    public static class HotBean implements Serializable {
        public String intlShorName ="";
        public String intlCode="";
        public String intlName ="";
        public String intlNumber="";
        public String fileUrl ="";
    }

    public static class NotHotBean implements Serializable {
        public String key ="";
        public List<CountryValue> value = new ArrayList<>();

        public static class CountryValue implements Serializable {
            public String groupName ="";
            public String intlShorName ="";
            public String intlCode ="";
            public String intlNumber ="";
            public String intlName ="";
            public String fileUrl ="";
        }
    }
}
