/*
 * Shows a list of intended countries, loaded through request code 1. The first country goes into a
 * header with its flag and name instead of the list. Choosing a country sends a save with request
 * code 2 and disables back until it answers. A successful save stores the code in SpHelper,
 * returns a copy of the chosen bean and finishes; an error re-enables back. Each tap pushes a copy
 * onto countryBeanStack, and the finish callback trims the stack and resends the newest pending
 * choice.
 */
package com.valvador.goglbo.module.country;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.IntentCountryBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.item.ChangeIntentCountryItem;
import com.valvador.goglbo.module.userinfo.model.FeedBackBean;
import com.valvador.goglbo.view.pickerview.utils.DensityUtil;

import java.util.List;
import java.util.Stack;

import lib.frame.adapter.WgAdapter;
import lib.frame.bean.EventBase;
import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

import org.greenrobot.eventbus.EventBus;

public class CountryChangeIntentActivity extends BaseActivity {
    private ImageView mImgback;
    private WgList mWgList;
    private IntentCountryBean intentCountryBean;
    private List<IntentCountryBean> list;
    private View headView;
    //所在国家国旗  /名称
    private ImageView home_flag;
    private TextView current_country_name;
    /**
     * Code of the current intended country, set by handleObject under tag "sd". Used to precheck
     * matching entries when the list loads.
     */
    private String intlCode;
    /**
     * Pending choices from item taps. Each tap pushes a copy and sends a save;
     * onHttpFinishCallBack drops the oldest entry and resends the newest.
     */
    private Stack<IntentCountryBean> countryBeanStack;
    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_change_intent_country;
    }

    @Override
    public void handleObject(String tag, Object... obj) {
        super.handleObject(tag, obj);
        if (TextUtils.equals(tag,"sd")){
            intlCode = (String) obj[0];
        }
    }

    @Override
    protected void initView() {
        super.initView();
        /*
        * 返回
        * */
        mImgback = $(R.id.intent_back);
        mImgback.setOnClickListener(this);
        mWgList = $(R.id.wealt_area);
        /*
        * 保存
        * */
        $(R.id.save_intent).setOnClickListener(this);
        /*
        * head
        * */
        headView = LayoutInflater.from(this).inflate(R.layout.change_country_head,null);
        home_flag =headView.findViewById(R.id.home_flag);
        current_country_name = headView.findViewById(R.id.current_country_name);
        //设置头布局宽度为全屏
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        //设置所在国旗距上3dp
        home_flag.setPadding(0,DensityUtil.dip2px(mContext,3),0,0);
    }

    @Override
    protected void initData() {
        super.initData();
        countryBeanStack = new Stack<>();
        mWgList.setAdapter(new WgAdapter(CountryChangeIntentActivity.this) {
            @NonNull
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                // On a tap, data[0] is the chosen bean. Each list entry equal to it is checked and
                // every other entry is unchecked. The stacked copy keeps only the file URL, code,
                // number and name, and it becomes intentCountryBean, which the success callback
                // returns.
                return new ChangeIntentCountryItem(context).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int type, int position, Object... data) {
                        //更改对应item的check值
                       List<IntentCountryBean> countryList = mWgList.getList();
                        for (IntentCountryBean bean:countryList){
                            if (bean.equals(data[0])){
                                bean.setCheck(true);
                                intentCountryBean = new IntentCountryBean();
                                intentCountryBean.setFileUrl(bean.getFileUrl());
                                intentCountryBean.setIntlCode(bean.getIntlCode());
                                intentCountryBean.setIntlNumber(bean.getIntlNumber());
                                intentCountryBean.setIntlName(bean.getIntlName());
                                countryBeanStack.push(intentCountryBean);
                                EventBus.getDefault().post(new EventBase(100));
                                // Back stays disabled while a save is in flight; the success and
                                // error callbacks for request 2 re-enable it.
                                mImgback.setEnabled(false);
                                LogicRequest.save_intent_country(2,bean.getIntlCode(),getHttpHelper());
                                EventBus.getDefault().post(new EventBase(100));
                            }else {
                                bean.setCheck(false);
                            }
                        }
                        //刷新列表
                        mWgList.handleData(countryList);
                    }
                });
            }
        });

        /* 获取意向国家数据*/
        mWgList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper oHttp, int iStart) {
                // Request code 1 takes no start offset, so iStart is not passed on and each load
                // fetches the same list.
                LogicRequest.change_intent_country(1,oHttp);
            }
        });
        /* 可用数据处理*/
        mWgList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult result) {
                // The list field is kept for the save button. Its first entry feeds the header and
                // is then removed before the list is returned to WgList.
                list = HttpResult.<List<IntentCountryBean>>getResults(result);
                if (list.size()>0){
                    //填充headview
                    LogicImgShow.getInstance(mContext).showImage(list.get(0).getFileUrl(),home_flag);
                    current_country_name.setText(list.get(0).getIntlName());
                    //给选中的赋值
                    for (IntentCountryBean tempBean:list){
                        // The match runs before the removal, so the header country can be checked
                        // without appearing in the list. If intlCode was never set, equals(null)
                        // is false and nothing is prechecked.
                        if (tempBean.getIntlCode().equals(intlCode)){
                            tempBean.setCheck(true);
                        }
                    }

                    //删掉第一个，不然会加载两遍
                    list.remove(0);
                }
                return list;
            }
        });
        mWgList.addHeader(headView);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mWgList.loadData();
    }

    @Override
    public <T> void onHttpErrorCallBack(int what, int requestCode, String msg, Object ex, HttpResult<T> res) {
        super.onHttpErrorCallBack(what, requestCode, msg, ex, res);
        // A failed save posts event 101 and re-enables back, but leaves the screen open.
        if (requestCode ==2){
            EventBus.getDefault().post(new EventBase(101));
            mImgback.setEnabled(true);
        }
    }

    @Override
    public <T> void onHttpCallBack(int what, int requestCode, String msg, Object ex, HttpResult<T> res) {
        super.onHttpCallBack(what, requestCode, msg, ex, res);
        if (requestCode ==1){
           List<IntentCountryBean>  countryList = HttpResult.getResults(res);
        }else if (requestCode == 2){
            // A successful save returns the stacked copy under "intentBean" with tag "33", stores
            // its code as "intlCode" through SpHelper and closes the screen.
            EventBus.getDefault().post(new EventBase(101));
            FeedBackBean feedBackBean = HttpResult.getResults(res);
            EventBus.getDefault().post(new EventBase(101));
            mImgback.setEnabled(true);
            Intent intent  = new Intent();
            intent.putExtra("intentBean",intentCountryBean);
            intent.putExtra("tag","33");
            SpHelper.getInstance(CountryChangeIntentActivity.this).setString("intlCode",intentCountryBean.getIntlCode());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public <T> void onHttpFinishCallBack(int what, int requestCode, String msg, Object ex, HttpResult<T> res) {
        super.onHttpFinishCallBack(what, requestCode, msg, ex, res);
        // Runs after every request, including the list load, and does nothing while the stack is
        // empty. Example: taps on A, B and C stack [A, B, C]; when a save finishes, A is removed,
        // C is popped, rechecked, pushed again and resent, which leaves [B, C]. With only [A], the
        // stack empties and nothing is resent.
        if (!countryBeanStack.isEmpty()){
            // the save that finished is the oldest choice; the newest is sent again
            countryBeanStack.remove(0);
            if (!countryBeanStack.isEmpty()){
                IntentCountryBean tempBean = countryBeanStack.pop();
                List<IntentCountryBean> countryList = mWgList.getList();
                for (IntentCountryBean bean:countryList){
                    if (TextUtils.equals(bean.getIntlCode(), tempBean.getIntlCode())){
                        bean.setCheck(true);
                        tempBean = new IntentCountryBean();
                        tempBean.setFileUrl(bean.getFileUrl());
                        tempBean.setIntlCode(bean.getIntlCode());
                        tempBean.setIntlNumber(bean.getIntlNumber());
                        tempBean.setIntlName(bean.getIntlName());
                        countryBeanStack.push(tempBean);
                        EventBus.getDefault().post(new EventBase(100));
                        mImgback.setEnabled(false);
                        LogicRequest.save_intent_country(2,bean.getIntlCode(),getHttpHelper());
                        EventBus.getDefault().post(new EventBase(100));
                    }else {
                        bean.setCheck(false);
                    }
                }
                //刷新列表
                mWgList.handleData(countryList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.intent_back:
                finish();
                break;
            // Sends one request 2 for each checked entry of the stored list, so intentCountryBean
            // ends up as the copy of the last checked entry. Nothing is sent before data loads or
            // when no entry is checked. These saves do not use countryBeanStack.
            case R.id.save_intent:
                if (list == null) {
                    break;
                }
                for (IntentCountryBean tempBean:list){
                    if (tempBean.isCheck()){
                        tempBean.setCheck(true);
                        intentCountryBean = new IntentCountryBean();
                        intentCountryBean.setFileUrl(tempBean.getFileUrl());
                        intentCountryBean.setIntlCode(tempBean.getIntlCode());
                        intentCountryBean.setIntlNumber(tempBean.getIntlNumber());
                        intentCountryBean.setIntlName(tempBean.getIntlName());
                        LogicRequest.save_intent_country(2,tempBean.getIntlCode(),getHttpHelper());
                    }
                }
                break;
        }
    }
}
