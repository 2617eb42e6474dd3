/*
 * Lets the user pick one work country from a list loaded by the server, then submit it. WgList
 * loads the list through change_intent_country and hands the parsed rows to dealData, which keeps
 * them in mListData. Tapping a row goes through isCheck. isCheck marks that row, clears the others
 * and stores its intlCode, and the next button is turned on or off to match. Pressing next sends
 * intlCode with save_intent_country. The serviceCode 3 reply opens InfoJobActivity and saves the
 * code under two SpHelper keys. isCheck needs mListData to be loaded first.
 */
package com.valvador.goglbo.module.account.info;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.IntentCountryBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.item.SelectWorkCountryItem;
import com.valvador.goglbo.module.userinfo.model.FeedBackBean;

import java.util.HashMap;
import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

/**
 * 选择工作国家
 */

public class InfoWorkCountryActivity extends BaseActivity {

    private WgList company_list;
    /**
     * Rows from the last load. isCheck walks this list and flips their check flags. It stays null
     * until dealData has run.
     */
    private List<IntentCountryBean> mListData;
    /**
     * intlCode of the row tapped last. isCheck sets it, and it is sent when next is pressed.
     */
    private String intlCode;
    /**
     * Blue and enabled after a tap that lands on a row, grey and disabled otherwise.
     */
    private TextView new_selsect_next;


    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_select_work_country;
    }

    @Override
    protected void initView() {
        super.initView();
        company_list = $(R.id.company_list);
        new_selsect_next = $(R.id.new_selsect_next);
        new_selsect_next.setOnClickListener(this);
        $(R.id.selse_back).setOnClickListener(this);
        company_list.initList(2);
        company_list.setAdapter(new WgAdapter(mContext) {
            @NonNull
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new SelectWorkCountryItem(mContext).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int type, int position, Object... data) {
                        // Only type 0 from SelectWorkCountryItem is handled. Any other type is
                        // ignored.
                        if (type == 0) {
                            // isCheck returns false only when the position is outside mListData.
                            // In that case every row is unchecked and the button is greyed out.
                            if (isCheck(position)) {
                                new_selsect_next.setBackgroundResource(R.drawable.shape_bule_20);
                                new_selsect_next.setEnabled(true);
                            } else {
                                new_selsect_next.setBackgroundResource(R.drawable.shape_divier_20);
                                new_selsect_next.setEnabled(false);
                            }
                            // Redraws every row so the row that was checked before also loses its
                            // highlight, not just the tapped one.
                            notifyDataSetChanged();
                        }

                    }
                });
            }
        });
        company_list.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper helper, int page) {
                // The page number is ignored, so each load asks for the same list, tagged 1.
                LogicRequest.change_intent_country(1, helper);
            }
        });
        company_list.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult httpResult) {
                // Keeps the parsed rows so that later taps can update their check flags through
                // isCheck.
                mListData = HttpResult.getResults(httpResult);
                return mListData;
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        company_list.loadData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.selse_back) {
            finish();
        } else if (id == R.id.new_selsect_next) {
            // Navigation does not happen here. It waits for the serviceCode 3 branch of
            // onHttpCallBack.
            LogicRequest.save_intent_country(3, intlCode, getHttpHelper());
            HashMap<String, Object> eventValue = new HashMap<String, Object>();
            // The event name is used as both the key and the value of its one parameter.
            eventValue.put("Country_list_next", "Country_list_next");
            AppsFlyerLib.getInstance().trackEvent(this, "Country_list_next", eventValue);
        }


    }


    @Override
    public <T> void onHttpErrorCallBack(int urlID, int serviceCode, String responseString, Object object, HttpResult<T> httpResult) {
        super.onHttpErrorCallBack(urlID, serviceCode, responseString, object, httpResult);
    }

    @Override
    public <T> void onHttpCallBack(int urlID, int serviceCode, String responseString, Object object, HttpResult<T> httpResult) {
        // Branches on the tags given to the requests: 1 is the country list and 3 is the saved
        // choice.
        if (serviceCode == 1) {
            List mList = HttpResult.getResults(httpResult);
            company_list.handleData(mList);
        } else if (serviceCode == 3) {
            FeedBackBean bean = HttpResult.getResults(httpResult);
            goToActivity(InfoJobActivity.class);
            // The same code is stored under both workCountryCode and intlCode. isCheck has already
            // written intlCode when the row was tapped.
            SpHelper.getInstance(mContext).setString("workCountryCode", intlCode);
            SpHelper.getInstance(InfoWorkCountryActivity.this).setString("intlCode", intlCode);
        }
    }


    /**
     * Checks only the row at postion and unchecks all the others. Example: with 3 rows and postion
     * 1, rows 0 and 2 are cleared, row 1 is checked, intlCode becomes row 1's code and saved, and
     * the method returns true. With postion 5, all rows are cleared, intlCode keeps its old value,
     * and the method returns false.
     */
    private boolean isCheck(int postion) {
        boolean isCheck = false;
        for (int x = 0; x < mListData.size(); x++) {
            if (postion == x) {
                mListData.get(x).setCheck(true);
                isCheck = true;
                intlCode = mListData.get(x).getIntlCode();
                SpHelper.getInstance(mContext).setString("intlCode", intlCode);
            } else {
                mListData.get(x).setCheck(false);
            }
        }
        return isCheck;
    }
}
