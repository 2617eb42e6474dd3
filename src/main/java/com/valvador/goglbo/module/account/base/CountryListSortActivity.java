/*
 * Lets the user pick a country and returns it to the calling screen as an activity result.
 * initData requests the list through LogicRequest.countrySortList and wires the sidebar,
 * header-list and child-click listeners. When returnCode is 0, onHttpCallBack puts the hot
 * countries into the header list and binds the letter-keyed groups to the ExpandableListView
 * through CountryListSortAdapter, then expands every group. notHotList is the state shared by the
 * sidebar handler, the child-click handler and the adapter. A pick from the header returns tag
 * "11" with a HotBean, and a pick from the groups returns tag "22" with a CountryValue, both under
 * the "countryBean" extra.
 */
package com.valvador.goglbo.module.account.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.CountryBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.item.CountryHotItem;
import com.valvador.goglbo.module.account.base.adapter.CountryListSortAdapter;
import com.valvador.goglbo.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.annotations.NonNull;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpResult;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

/**
 * 挑选国家区域
 */
public class CountryListSortActivity extends BaseActivity {

    private SideBar mSideBar;
    private TextView dialog;
    private ExpandableListView expaListView;
    /**
     * Starts empty, so sidebar touches and child clicks find nothing until onHttpCallBack replaces
     * it with the response's notHot list, which the adapter then shares by reference.
     */
    private List<CountryBean.NotHotBean> notHotList = new ArrayList<>();
    private CountryListSortAdapter mSortAdapter;
    private WgList mHeadList;
    private View headView;

    @Override
    protected void setRootView() {
        super.setRootView();
        $(R.id.expand_list);
        rootViewId = R.layout.activity_country_list_sort;
    }

    @Override
    protected void initView() {
        super.initView();
        mSideBar = $(R.id.sideBar);
        dialog = $(R.id.dialog);
        mSideBar.setTextView(dialog);
        expaListView = $(R.id.expand_list);
        //加入头布局
        headView = LayoutInflater.from(mContext).inflate(R.layout.head_country, null);
        mHeadList = (WgList) headView.findViewById(R.id.head_country_list);
        mHeadList.initList(3);

    }

    @Override
    protected void initData() {
        super.initData();
        LogicRequest.countrySortList(0, getHttpHelper());

        // Does a linear search for the first group whose key equals the touched letter, so
        // touching "C" selects the first group keyed "C"; a letter with no group leaves the list
        // where it is.
        mSideBar.setOnTouchingLetterChangedListener(s -> {
            if (notHotList != null) {
                for (int i = 0; i < notHotList.size(); i++) {
                    if (TextUtils.equals(s, notHotList.get(i).key)) {
                        expaListView.setSelectedGroup(i);
                        break;
                    }
                }
            }
        });

        mHeadList.setAdapter(new WgAdapter(mContext) {
            @NonNull
            @Override
            protected ItemBase createItem(@NonNull Context mContext) {
                // Only callback type 0 is handled, and data[0] must be the tapped HotBean, since
                // it is cast without a check.
                return new CountryHotItem(mContext).setCallBack((type, position, data) -> {
                    if (type == 0) {
                        CountryBean.HotBean hotBean = (CountryBean.HotBean) data[0];
                        Intent mIntent = new Intent();
                        mIntent.putExtra("countryBean", hotBean);
                        // Tag "11" tells the caller that the "countryBean" extra is a HotBean,
                        // while the group path sends "22" with a CountryValue.
                        mIntent.putExtra("tag", "11");
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }


                });
            }
        });


        // Returning true consumes the group click, so the default expand/collapse never runs and
        // the groups opened in onHttpCallBack stay open.
        expaListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                return true;
            }
        });

        expaListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (notHotList != null) {
                    if (notHotList.get(groupPosition).value != null) {
                        // Both positions index straight into notHotList, the same list the adapter
                        // draws from, so the value read is the row that was tapped.
                        CountryBean.NotHotBean.CountryValue countryValue = notHotList.get(groupPosition).value.get(childPosition);
                        Intent mIntent = new Intent();
                        mIntent.putExtra("countryBean", countryValue);
                        mIntent.putExtra("tag", "22");
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }

                }
                return true;
            }
        });


    }

    @Override
    public <T> void onHttpCallBack(int requestCode, int returnCode, String msg, Object tag, HttpResult<T> result) {
        super.onHttpCallBack(requestCode, returnCode, msg, tag, result);
        // A non-zero returnCode or a null bean leaves the list without a header, groups or
        // adapter.
        if (returnCode == 0) {
            CountryBean countryBean = HttpResult.getResults(result);
            if (countryBean != null) {
                // The header is added here, together with its data, so the hot list appears only
                // after a successful response.
                expaListView.addHeaderView(headView);
                mHeadList.handleData(countryBean.hot);
                notHotList = countryBean.notHot;
                mSortAdapter = new CountryListSortAdapter(this, notHotList);
                expaListView.setAdapter(mSortAdapter);
                // Groups are expanded only after setAdapter, so each index refers to a group of
                // the new adapter; with group clicks consumed above, they remain expanded.
                for (int i = 0; i < notHotList.size(); i++) {
                    expaListView.expandGroup(i);
                }
            }

        }
    }


}
