/*
 * Lets the user pick one currency from a "hot" header list or from grouped entries in an
 * expandable list, then saves it. initData requests the currency list with tag 0; the response
 * builds the group adapter, checks the entries whose id equals the id passed in through
 * handleObject, adds the header and expands every group. A tap in either section sets check flags
 * across both sections so the same id shows checked in both places, and records it as currencyId.
 * Save sends currencyId with tag 11, and that response returns RESULT_OK and closes the screen.
 */
package com.valvador.goglbo.module.intention;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.SelectCoinsBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.item.SelectCoinHeadItem;
import com.valvador.goglbo.module.intention.adapter.SelectCoinsAdapter;
import com.valvador.goglbo.widget.CustomExpandableListView;

import io.reactivex.annotations.NonNull;

import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpResult;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

/**
 * 选择币种 分类
 */
public class SelectCoinSortActivity extends BaseActivity {


    /**
     * Grouped currencies; they stay null until the tag 0 response arrives.
     */
    List<SelectCoinsBean.NotHotBean> notHotList;
    WgList mHeadList;

    private CustomExpandableListView expaListView;
    private View headView;
    SelectCoinsBean.HotBean hotCurrency;
    private SelectCoinsBean.NotHotBean.ValueBean valueBean;

    SelectCoinsAdapter mSortAdapter;

    /**
     * New selection made on this screen; it stays empty until the user taps an entry, and save
     * checks it.
     */
    String currencyId;
    /**
     * Id of the currency already chosen, passed in by the caller and used only to set the initial
     * check marks.
     */
    private String currentId;


    @Override
    protected void setRootView() {
        super.setRootView();
        $(R.id.expand_list);
        rootViewId = R.layout.activity_select_coin_sort;
    }

    @Override
    public void handleObject(String tag, Object... args) {
        super.handleObject(tag, args);
        if (TextUtils.equals(tag, "tag")) {
            currentId = (String) args[0];
        }
    }

    @Override
    protected void initView() {
        super.initView();
        $(R.id.select_coin_back).setOnClickListener(this);
        $(R.id.save_select).setOnClickListener(this);

        expaListView = $(R.id.expand_list);
        headView = LayoutInflater.from(mContext).inflate(R.layout.select_head_country, null);

        mHeadList = headView.findViewById(R.id.head_country_list);
        mHeadList.initList(1);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_coin_back:
                finish();
                break;
            case R.id.save_select:
                // With no new selection the screen closes without a request and without setting a
                // result.
                if (TextUtils.isEmpty(currencyId)) {
                    finish();
                } else {
                    LogicRequest.save_currency(11, currencyId, getHttpHelper());
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        LogicRequest.getCurrencyList(0, getHttpHelper());

        expaListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a group header never collapses
                // it and the groups expanded in the callback stay open.
                return true;
            }
        });

        mHeadList.setAdapter(new WgAdapter(mContext) {
            @NonNull
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new SelectCoinHeadItem(context).setCallBack((type, pos, item) -> {
                    // Type 10 is a tap on a hot currency.
                    if (type == 10) {
                        hotCurrency = (SelectCoinsBean.HotBean) item[0];
                        // Checks the grouped entry with the tapped hot id and unchecks all others,
                        // so a hot currency that also appears in a group shows checked there.
                        for (int i = 0; i < notHotList.size(); i++) {
                            List<SelectCoinsBean.NotHotBean.ValueBean> valueBeans = notHotList.get(i).getValue();
                            for (int j = 0; j < valueBeans.size(); j++) {
                                if (valueBeans.get(j).getId().equals(hotCurrency.getId())) {
                                    valueBeans.get(j).setCheck(true);
                                } else {
                                    valueBeans.get(j).setCheck(false);
                                }
                            }
                        }
                        mSortAdapter.notifyDataSetChanged();
                        List<SelectCoinsBean.HotBean> list = mHeadList.getList();

                        for (SelectCoinsBean.HotBean bean : list) {
                            if (bean.getId().equals(hotCurrency.getId())) {
                                bean.setCheck(true);
                                currencyId = hotCurrency.getId();
                            } else {
                                bean.setCheck(false);
                            }
                        }
                        // The same list is passed back in to redraw the header with the new check
                        // flags.
                        mHeadList.handleData(list);
                    }
                });
            }
        });


        expaListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Guards against taps before the list has loaded.
                if (notHotList != null && notHotList.get(groupPosition).getValue() != null) {
                    valueBean = notHotList.get(groupPosition).getValue().get(childPosition);
                    for (int j = 0; j < notHotList.size(); j++) {
                        for (int j1 = 0; j1 < notHotList.get(j).getValue().size(); j1++) {
                            if (notHotList.get(j).getValue().get(j1).getId().equals(valueBean.getId())) {
                                notHotList.get(j).getValue().get(j1).setCheck(true);
                                // currencyId is set each time the id matches, so entries that
                                // appear in several groups all end up checked, each with the same
                                // id.
                                currencyId = valueBean.getId();
                            } else {
                                notHotList.get(j).getValue().get(j1).setCheck(false);
                            }
                        }
                    }
                    mSortAdapter.notifyDataSetChanged();
                    List<SelectCoinsBean.HotBean> list = mHeadList.getList();
                    for (SelectCoinsBean.HotBean bean : list) {
                        if (bean.getId().equals(valueBean.getId())) {
                            bean.setCheck(true);
                        } else {
                            bean.setCheck(false);
                        }
                    }
                    // Mirrors the grouped selection in the header: a hot entry with the same id is
                    // checked and all others are cleared.
                    mHeadList.handleData(list);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });


    }


    @Override
    public <T> void onHttpCallBack(int tag, int type, String api, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(tag, type, api, obj, result);
        switch (type) {
            case 0:
                // Tag 0 is the currency list requested in initData.
                SelectCoinsBean baen = HttpResult.getResults(result);
                if (baen != null) {
                    notHotList = baen.getNotHot();

                    mSortAdapter = new SelectCoinsAdapter(SelectCoinSortActivity.this, notHotList);
                    expaListView.setAdapter(mSortAdapter);
                    for (SelectCoinsBean.NotHotBean notHotBean : notHotList) {
                        List<SelectCoinsBean.NotHotBean.ValueBean> value = notHotBean.getValue();
                        for (SelectCoinsBean.NotHotBean.ValueBean bean : value) {
                            // Entries matching currentId start checked, so a previous choice shows
                            // as selected.
                            if (bean.getId().equals(currentId)) {
                                bean.setCheck(true);
                            } else {
                                bean.setCheck(false);
                            }
                        }
                    }
                    mSortAdapter.notifyDataSetChanged();

                    for (SelectCoinsBean.HotBean hotBean : baen.getHot()) {
                        if (currentId.equals(hotBean.getId())) {
                            hotBean.setCheck(true);
                        } else {
                            hotBean.setCheck(false);
                        }
                    }

                    mHeadList.handleData(baen.getHot());
                    CustomExpandableListView.setListViewHeight(expaListView);
                    expaListView.addHeaderView(headView);
                    // Expands every group, so all entries are visible at once.
                    for (int i = 0; i < baen.getNotHot().size(); i++) {
                        expaListView.expandGroup(i);
                    }
                }

                break;

            case 11:
                Intent intent = new Intent();
                // The result intent carries no extras; the caller only learns that the save
                // succeeded.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
