/*
 * Describes a career category tree three levels deep, the top category, ChildrenBeanX and
 * ChildrenBean, each holding a code, a name, a layer string and a selection flag. Every level is
 * Serializable, so a whole tree with its checked states can be written and read back in one piece.
 */
package com.valvador.goglbo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PositionTypeBaen  implements Serializable {
    public String
        careerCode="";
    public String careerName="";
    public String
        layer="";
        /**
         * The flag is private and not transient, so selection state is serialized too; each level
         * keeps its own flag, independent of its parents or children.
         */
        private boolean isCheck = false;
    public String positionIcon="";


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }


    public List<ChildrenBeanX> children = new ArrayList<>();

    public static class ChildrenBeanX  implements Serializable  {

        public String
            careerCode="";
        public String careerName="";
        public String
            layer="";

        public List<ChildrenBean> children = new ArrayList<>();
        private boolean isCheck = false;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
        public static class ChildrenBean  implements Serializable  {

            public String
                careerCode="";
            public String careerName="";
            public String
                layer="";

            private boolean isCheck = false;

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }
        }
    }
}
