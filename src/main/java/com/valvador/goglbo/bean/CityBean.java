/*
 * Three-level region tree: top regions hold ChildrenBeanX entries, which hold ChildrenBean leaves,
 * and every level has a code and a name.
 */
package com.valvador.goglbo.bean;

import java.util.ArrayList;
import java.util.List;

public class CityBean {

    public String regionCode ="";
    public String regionName="";
    public List<ChildrenBeanX> children  = new ArrayList<>();

    public static class ChildrenBeanX {
        public String regionCode ="";
        public String regionName="";
        /**
         * Check flags are independent per node; setting one here does not change its children's
         * flags.
         */
        public boolean isCheck =false;
        public List<ChildrenBean> children = new ArrayList<>();

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public static class ChildrenBean {
            public String regionCode ="";
            public String regionName="";

            /**
             * At this level the flag is private and read through a getter, unlike the public field
             * in ChildrenBeanX.
             */
            private boolean isCheck;

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }
        }
    }
}
