/*
 * Lists the offers the user has received and opens each one in OfferDetailActivity. initData
 * requests a received-offer count (type 230) for the list header. The WgList loads records through
 * acceptOfferReq, and dealData unwraps them, updates the total and picks the empty view. Tapping
 * an item starts the detail screen for result with request code 200; a returned 4898 tagged
 * "offerOp" clears and reloads the list.
 */
package com.valvador.goglbo.module.offer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.IsdownBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.offer.itemview.OfferItemView;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.userinfo.model.OfferBean;

import io.reactivex.annotations.NonNull;

import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.UIHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

/**
 * 已收到的 offer 列表
 */

public class OfferDetailNewActivity extends BaseActivity {

    private WgList mList;
    private View emptyView;
    private TextView totalNumber;
    private View headView;
    private TextView appliedCountText;
    /**
     * The id of the offer last opened from the list.
     */
    private String offorId;
    private List<OfferBean.RecordsBean> list;

    @Override
    protected void setRootView() {
        super.setRootView();

        rootViewId = R.layout.activity_offer;
    }

    @Override
    protected void initData() {
        super.initData();
        // Type 230 is answered in onHttpCallBack by filling the header's received count.
        LogicRequest.restmeCheck(230, getHttpHelper());

    }

    @Override
    protected void initView() {

        super.initView();
        mList = $(R.id.offer_list);
        mList.setRefreshEnable(true);
        totalNumber = $(R.id.totalNumber);
        // The header is inflated without a parent, so it gets explicit full-width layout params
        // below.
        headView = LayoutInflater.from(mContext).inflate(R.layout.applied_header, null);
        appliedCountText = (TextView) headView.findViewById(R.id.currentown);
        LinearLayout.LayoutParams paramsAll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(paramsAll);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.no_add_offer, null);
        // The empty view's search button leads to HomeActivity and closes this list.
        emptyView.findViewById(R.id.search_pos).setOnClickListener(this);

        mList.setAdapter(new WgAdapter(mContext) {
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new OfferItemView(context).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int tag, int curPos, Object... param) {

                        // Tag 12 carries the offer id in param[0]; request code 200 is matched in
                        // onActivityResult.
                        if (tag == 12) {
                            offorId = (String) param[0];
                            goToActivity(OfferDetailActivity.class, "mOfferId", new String[]{offorId}, 200);
                        }
                    }
                });
            }
        });

        mList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper httpHelper, int page) {
                // The page number is not passed on, so every load sends the same request type 0.
                LogicRequest.acceptOfferReq(0, httpHelper);
            }
        });
        mList.addHeader(headView);
        mList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult res) {
                // The total shown is the number of records in this response; a null list counts as
                // 0 and also shows the empty view.
                OfferBean mOfferBean = (OfferBean) HttpResult.getResults(res);
                list= mOfferBean.getRecords();
                totalNumber.setText(getResources().getString(R.string.total_offer)+(list == null ? 0 : list.size()));
                if (list == null || list.size() == 0) {
                    mList.setEmptyView(emptyView);// 服务器返回的列表为空
                }
                return list;
            }
        });

        mList.setLoadFinishListener(new WgList.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(int status) {
                // Any load status other than 1 is treated as an empty list.
                if (status != 1) {
                    mList.setEmptyView(emptyView);// 无网络或者服务器异常，都归为空的处理
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        if (v.getId() == R.id.search_pos) {
            goToActivity(HomeActivity.class);
            finish();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Drops the old rows first so the reload does not append to what is already shown.
        if (mList.getList() != null) {
            mList.getList().clear();
        }
        mList.loadDataNoProgress();


    }

    @Override
    public <T> void onHttpCallBack(int status, int requestType, String msg, Object obj, HttpResult<T> res) {
        super.onHttpCallBack(status, requestType, msg, obj, res);
        // Type 0 is the same value the list loader passes to acceptOfferReq.
        if(requestType==0){
            UIHelper.ToastMessage(this,"success");
        }
        if(requestType==230){
            IsdownBean isdownBean=(IsdownBean)HttpResult.getResults(res);
            if(isdownBean!=null){
                appliedCountText.setText(getResources().getString(R.string.have_received)+isdownBean.receiveOfferNum);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            // Only a return from the detail screen (code 200) with result 4898 and tag "offerOp"
            // triggers a reload.
            if(requestCode==200&&resultCode==4898){
                String info = data.getStringExtra("tag");
                if(!TextUtils.isEmpty(info)){
                    if(info.equals("offerOp")){
                        loadData();
                    }
                }
            }
        }

    }
}
