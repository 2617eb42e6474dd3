/*
 * Filter data holding area and welfare lists, both empty by default; the nested types reuse the
 * shared beans so they can be parsed and shown under their own names.
 */
package com.valvador.goglbo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页筛选 region/welfare/list/{areaCode}：地区树（国家-城市-区）与福利
 * 地区沿用 CityBean，福利沿用 WelfarBean
 */
public class WearfareAndArea {

    private List<AreaListBean> areaList = new ArrayList<>();
    private List<WelfareListBean> welfareList = new ArrayList<>();

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    public List<WelfareListBean> getWelfareList() {
        return welfareList;
    }

    public static class AreaListBean extends CityBean {

        /**
         * Only exposes the children list inherited from CityBean; it adds no fields.
         */
        public List<ChildrenBeanX> getChildren() {
            return children;
        }
    }

    public static class WelfareListBean extends WelfarBean {
    }
}
