/*
 * Lets the user pick a country, returns it as an activity result and also stores its dialling code
 * in SpHelper under "defaultCode". handleObject records a non-empty tag in myTag, and initData
 * reads myTag to choose the action bar title, so the tag only affects the title if it is stored
 * before initData runs. initData requests countrySortList and wires the sidebar, header-list and
 * child-click listeners. When returnCode is 0, onHttpCallBack fills the header with the hot
 * countries, binds the letter groups through ChangeCountrySortAdapter and expands them all. The
 * select_coin_back control finishes the screen.
 */
package com.valvador.goglbo.module.account.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.CountryBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.item.PhoneHeadItem;
import com.valvador.goglbo.module.userinfo.adapter.ChangeCountrySortAdapter;
import com.valvador.goglbo.widget.SideBar;
import com.valvador.goglbo.widget.WgActionBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.annotations.NonNull;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

/**
 * 挑选国家区域
 */
public class InternationalActivity extends BaseActivity {
    private WgActionBar mactionBar;

    private SideBar mSideBar;

    private ExpandableListView expaListView;
    /**
     * Empty until onHttpCallBack swaps in the response's notHot list, so sidebar touches and child
     * clicks before then do nothing.
     */
    private List<CountryBean.NotHotBean> notHotList = new ArrayList<>();
    private ChangeCountrySortAdapter mSortAdapter;
    private WgList mHeadList;
    private View headView;

    /**
     * Set from handleObject and read once in initData to choose the title.
     */
    private String myTag;

    @Override
    protected void setRootView() {
        super.setRootView();
        $(R.id.expand_list);
        rootViewId = R.layout.activity_international;
    }


    @Override
    public void handleObject(String tag, Object... obj) {
        super.handleObject(tag, obj);
        // Empty or null tags are ignored, so a tag stored earlier is not overwritten.
        if (!TextUtils.isEmpty(tag)) {
            myTag = tag;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mactionBar = $(R.id.mactionBar);
        mSideBar = $(R.id.sideBar);
        $(R.id.select_coin_back).setOnClickListener(this);
        expaListView = $(R.id.expand_list);

        //加入头布局
        headView = LayoutInflater.from(mContext).inflate(R.layout.phonet_head_country, null);
        mHeadList = (WgList) headView.findViewById(R.id.head_country_list);
        mHeadList.initList(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.select_coin_back) {
            finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Any tag other than "sd" or "scountry", including none, leaves the title unchanged.
        if ("sd".equals(myTag)) {
            mactionBar.setTitle(getResources().getString(R.string.chang_country));
        } else if ("scountry".equals(myTag)) {
            mactionBar.setTitle(getResources().getString(R.string.sel_country));
        }
        LogicRequest.countrySortList(0, getHttpHelper());

        // Searches linearly for the first group keyed by the touched letter; if no group matches,
        // the selection does not move.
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
            protected ItemBase createItem(@NonNull Context context) {
                return new PhoneHeadItem(context).setCallBack((type, position, data) -> {
                    if (type == 0) {
                        // data[0] is cast to HotBean without a check, so items must pass that type
                        // with callback type 0.
                        CountryBean.HotBean hotBean = (CountryBean.HotBean) data[0];
                        Intent mIntent = new Intent();
                        mIntent.putExtra("countryBean", hotBean);
                        mIntent.putExtra("tag", "11");
                        setResult(RESULT_OK, mIntent);
                        // Runs after setResult and before finish. An empty intlNumber falls back
                        // to "+65", so a blank code stores "+65", while a code such as "+44" is
                        // stored as is.
                        SpHelper.getInstance(mContext).setString("defaultCode", !TextUtils.isEmpty(hotBean.intlNumber) ? (hotBean.intlNumber) : "+65");
                        finish();

                    }


                });
            }
        });


        // Consuming group clicks stops the default collapse, so the groups expanded in
        // onHttpCallBack stay open.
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
                        // Both indexes go straight into notHotList, the list the adapter draws
                        // from, so the value read matches the tapped row.
                        CountryBean.NotHotBean.CountryValue countryValue = notHotList.get(groupPosition).value.get(childPosition);
                        Intent mIntent = new Intent();
                        mIntent.putExtra("countryBean", countryValue);
                        mIntent.putExtra("tag", "22");
                        setResult(RESULT_OK, mIntent);
                        // Uses the same fallback as the header path, so the stored default code is
                        // "+65" whenever the picked intlNumber is empty.
                        SpHelper.getInstance(mContext).setString("defaultCode", !TextUtils.isEmpty(countryValue.intlNumber) ? (countryValue.intlNumber) : "+65");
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
        // Only a zero returnCode with a non-null bean fills the screen; any other response leaves
        // it without header or groups.
        if (returnCode == 0) {
            CountryBean countryBean = HttpResult.getResults(result);
            if (countryBean != null) {
                // The header is attached only here, so it appears only after a successful
                // response.
                expaListView.addHeaderView(headView);
                mHeadList.handleData(countryBean.hot);
                notHotList = countryBean.notHot;
                mSortAdapter = new ChangeCountrySortAdapter(this, notHotList);
                expaListView.setAdapter(mSortAdapter);

                // expandGroup runs after setAdapter, so each index refers to a group of the new
                // adapter.
                for (int i = 0; i < notHotList.size(); i++) {
                    expaListView.expandGroup(i);
                }

            }

        }
    }


}
