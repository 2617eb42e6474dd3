/*
 * Builds the two home filter panels: position 0 is city then area, and every other position is
 * welfare plus pay. Selection state lives both in adapter fields (curCity, selects, curPay) and in
 * the check flags of the data beans. Each confirm button passes the position, a title and a JSON
 * condition to onFilterDoneListener, or "" when nothing is chosen. curPay survives a rebuilt
 * welfare panel because the pay list is built with the item at curPay checked.
 */
package com.valvador.goglbo.module.portlet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvador.goglbo.R;
import com.valvador.goglbo.bean.PayBean;
import com.valvador.goglbo.bean.WearfareAndArea;
import com.valvador.goglbo.item.AreaItem;
import com.valvador.goglbo.item.CityItem;
import com.valvador.goglbo.item.PayItem;
import com.valvador.goglbo.item.WelfareItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.frame.adapter.WgAdapter;
import lib.frame.utils.UIHelper;
import lib.frame.view.filterview.interfaces.MenuAdapter;
import lib.frame.view.filterview.interfaces.OnFilterDoneListener;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

/**
 * 首页筛选菜单：0 = 城市→区域（最多选 3 个区域），1 = 福利 + 薪资
 * 确定时回调 onFilterDone(菜单位置, 标题, 筛选条件 JSON)，未选择时条件为 ""
 */
public class DropMenuAdapter implements MenuAdapter {

    /**
     * Paired with PAY_NAMES by index: row i gives the min and max strings of pay option i, where
     * "" means no bound. Index 0 is the "all" option, which with no welfare gives an empty
     * condition.
     */
    private static final String[][] PAY_RANGES = {{"", ""}, {"0", "0"}, {"0", "3"}, {"3", "5"}, {"5", "7"}, {"7", "9"}, {"9", "11"}, {"11", ""}};
    private static final int[] PAY_NAMES = {R.string.above_all, R.string.add_pay_sp, R.string.less3, R.string.pay_3_5,
            R.string.pay_5_10, R.string.pay_10_20, R.string.pay_20_50, R.string.pay_more_50};

    private final Context mContext;
    private final String[] titles;
    private final WearfareAndArea data;
    private final OnFilterDoneListener onFilterDoneListener;

    /**
     * The single selected city, or null when none is selected.
     */
    private WearfareAndArea.AreaListBean.ChildrenBeanX curCity;
    /**
     * Areas chosen within curCity, at most 3; it is cleared whenever the city changes.
     */
    private final List<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> selects = new ArrayList<>();
    /**
     * Index into the pay list; 0 is the first option and the default.
     */
    private int curPay;

    public DropMenuAdapter(Context context, String[] titles, WearfareAndArea data, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.data = data;
        this.onFilterDoneListener = onFilterDoneListener;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        return 0;
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Only position 0 builds the area panel; every other position builds the welfare panel.
        return position == 0 ? createAreaView(parentContainer) : createWelfareView(parentContainer);
    }

    private View createAreaView(FrameLayout parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_top, parent, false);
        WgList<WearfareAndArea.AreaListBean.ChildrenBeanX> cityList = view.findViewById(R.id.wealt_city);
        WgList<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> areaList = view.findViewById(R.id.wealt_area);
        TextView ok = view.findViewById(R.id.position_ok);
        cityList.setRefreshEnable(false);
        areaList.setRefreshEnable(false);
        ok.setText(R.string.download);

        cityList.setAdapter(new WgAdapter<WearfareAndArea.AreaListBean.ChildrenBeanX>(mContext) {
            @Override
            protected ItemBase<WearfareAndArea.AreaListBean.ChildrenBeanX> createItem(Context context) {
                // Picking a city unchecks the previous city, unchecks all areas of the new one,
                // clears selects and shows the new city's areas, so area picks never carry over
                // between cities.
                return new CityItem(context).setCallBack((type, position, objs) -> {
                    if (curCity != null) {
                        curCity.isCheck = false;
                    }
                    curCity = mList.get(position);
                    curCity.isCheck = true;
                    for (WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean child : curCity.children) {
                        child.setCheck(false);
                    }
                    selects.clear();
                    ok.setText(R.string.download);
                    cityList.notifyDataSetChanged();
                    areaList.handleData(curCity.children);
                });
            }
        });
        areaList.setAdapter(new WgAdapter<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean>(mContext) {
            @Override
            protected ItemBase<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> createItem(Context context) {
                return new AreaItem(context).setCallBack((type, position, objs) -> {
                    WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean area = mList.get(position);
                    // Tapping a checked area removes it; a new area is added only while fewer than
                    // 3 are chosen, e.g. with 3 chosen a fourth tap only shows a toast until one
                    // is unchecked.
                    if (area.isCheck()) {
                        area.setCheck(false);
                        selects.remove(area);
                    } else if (selects.size() < 3) {
                        area.setCheck(true);
                        selects.add(area);
                    } else {//最多三个
                        UIHelper.ToastMessage(mContext, mContext.getString(R.string.sel_location_tips));
                    }
                    // The confirm label shows the count once any area is chosen, e.g. the base
                    // label plus "(2)".
                    ok.setText(selects.isEmpty() ? mContext.getString(R.string.download)
                            : mContext.getString(R.string.download) + "(" + selects.size() + ")");
                    areaList.notifyDataSetChanged();
                });
            }
        });

        // Clears the city, its area checks and selects, and shows an empty area list.
        view.findViewById(R.id.position_clean).setOnClickListener(v -> {
            if (curCity != null) {
                curCity.isCheck = false;
                for (WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean child : curCity.children) {
                    child.setCheck(false);
                }
            }
            curCity = null;
            selects.clear();
            ok.setText(R.string.download);
            cityList.notifyDataSetChanged();
            areaList.handleData(new ArrayList<>());
        });
        ok.setOnClickListener(v -> {
            // With no city chosen, the panel title and an empty condition are returned.
            if (curCity == null) {
                onFilterDoneListener.onFilterDone(0, titles[0], "");
                return;
            }
            List<String> childrenKey = new ArrayList<>();
            for (WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean area : selects) {
                childrenKey.add(area.regionCode);
            }
            // Keys keep insertion order, e.g. {"superKey":cityCode,"childrenKey":[areaCodes]};
            // childrenKey is an empty list when a city is chosen with no area, and the city name
            // becomes the title.
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("superKey", curCity.regionCode);
            value.put("childrenKey", childrenKey);
            onFilterDoneListener.onFilterDone(0, curCity.regionName, new Gson().toJson(value));
        });

        // Cities come from the children of the first area-list entry; an empty area list leaves
        // the city list empty.
        if (data.getAreaList().size() > 0) {
            cityList.handleData(data.getAreaList().get(0).getChildren());
        }
        return view;
    }

    private View createWelfareView(FrameLayout parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_top_fuli, parent, false);
        WgList<WearfareAndArea.WelfareListBean> fuliList = view.findViewById(R.id.pop_fuli);
        WgList<PayBean> payList = view.findViewById(R.id.pop_pay);
        fuliList.initList(4);
        payList.initList(4);
        fuliList.setRefreshEnable(false);
        payList.setRefreshEnable(false);

        fuliList.setAdapter(new WgAdapter<WearfareAndArea.WelfareListBean>(mContext) {
            @Override
            protected ItemBase<WearfareAndArea.WelfareListBean> createItem(Context context) {
                return new WelfareItem(context).setCallBack((type, position, objs) -> {
                    WearfareAndArea.WelfareListBean bean = mList.get(position);
                    // Welfare items toggle freely, with no limit.
                    bean.setCheck(!bean.isCheck());
                    fuliList.notifyDataSetChanged();
                });
            }
        });
        payList.setAdapter(new WgAdapter<PayBean>(mContext) {
            @Override
            protected ItemBase<PayBean> createItem(Context context) {
                return new PayItem(context).setCallBack((type, position, objs) -> {
                    // Single choice: the previously checked pay option is unchecked and the tapped
                    // one becomes curPay.
                    mList.get(curPay).setChecked(false);
                    mList.get(position).setChecked(true);
                    curPay = position;
                    payList.notifyDataSetChanged();
                });
            }
        });

        // Unchecks all welfare items and resets pay to the first option, checked.
        view.findViewById(R.id.pop_fuli_clean).setOnClickListener(v -> {
            for (WearfareAndArea.WelfareListBean bean : fuliList.getList()) {
                bean.setCheck(false);
            }
            payList.getList().get(curPay).setChecked(false);
            curPay = 0;
            payList.getList().get(curPay).setChecked(true);
            fuliList.notifyDataSetChanged();
            payList.notifyDataSetChanged();
        });
        view.findViewById(R.id.pop_fuli_ok).setOnClickListener(v -> {
            List<String> welfare = new ArrayList<>();
            for (WearfareAndArea.WelfareListBean bean : fuliList.getList()) {
                if (bean.isCheck()) {
                    welfare.add(bean.welfareCode);
                }
            }
            // Only when no welfare is checked and pay is at index 0 does the result become "";
            // this panel always reports titles[1] as its title.
            if (welfare.isEmpty() && curPay == 0) {
                onFilterDoneListener.onFilterDone(1, titles[1], "");
                return;
            }
            // E.g. {"welfare":[codes],"min":...,"max":...}; with only welfare chosen, the first
            // option's "" bounds are sent.
            PayBean pay = payList.getList().get(curPay);
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("welfare", welfare);
            value.put("min", pay.min);
            value.put("max", pay.max);
            onFilterDoneListener.onFilterDone(1, titles[1], new Gson().toJson(value));
        });

        fuliList.handleData(data.getWelfareList());
        List<PayBean> pays = new ArrayList<>();
        for (int i = 0; i < PAY_NAMES.length; i++) {
            PayBean bean = new PayBean();
            bean.name = mContext.getString(PAY_NAMES[i]);
            bean.min = PAY_RANGES[i][0];
            bean.max = PAY_RANGES[i][1];
            // Checking the curPay entry keeps the earlier choice when the panel is rebuilt.
            bean.setChecked(i == curPay);
            pays.add(bean);
        }
        payList.handleData(pays);
        return view;
    }
}
