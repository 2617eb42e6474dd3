/*
 * Lists offer records in a pull-to-refresh WgList with a header that shows a count. Each page is
 * requested with acceptOfferReq and tag 0. dealData takes the records from the reply, shows how
 * many arrived and switches to an empty view when there are none; that view's button opens
 * HomeActivity. initData separately sends the tag 230 request whose reply fills the header count.
 * Tapping a row opens OfferDetailActivity with request code 200, and the list is cleared and
 * reloaded only when that screen returns result 4898 with the extra tag "offerOp".
 */
package com.valvador.goglbo.module.offer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

public class OfferActivity extends BaseActivity {
    private WgList mList;
    private View emptyView;
    /**
     * The records from the most recent response, replaced by each dealData call.
     */
    private List<OfferBean.RecordsBean> list;
    /**
     * Id of the offer tapped last, taken from the first parameter of the row callback.
     */
    private String offorId;
    private TextView appliedCountText;
    private TextView totalNumber;
    private View headView;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_offer;


    }

    @Override
    protected void initData() {
        super.initData();
        // Tag 230 sends the reply to the header-count branch of onHttpCallBack.
        LogicRequest.restmeCheck(230, getHttpHelper());
    }

    @Override
    protected void initView() {
        super.initView();

        mList = $(R.id.offer_list);
        mList.setRefreshEnable(true);
        totalNumber = $(R.id.totalNumber);
        // Inflated without a parent, so the layout params are set by hand below to make the header
        // full width.
        headView = LayoutInflater.from(mContext).inflate(R.layout.applied_header, null);
        appliedCountText = (TextView) headView.findViewById(R.id.currentown);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(lp);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.no_add_offer, null);
        // Handled in onClick, which opens HomeActivity and closes this screen.
        emptyView.findViewById(R.id.search_pos).setOnClickListener(this);
        mList.setAdapter(new WgAdapter(mContext) {
            @Override
            protected ItemBase createItem(@NonNull Context mContext) {
                return new OfferItemView(mContext).setCallBack(new ItemBase.ItemCallback() {

                    @Override
                    public void callback(int tag, int curPos, Object... param) {

                        // Only tag 12 is handled. param[0] must be a String offer id, or the cast
                        // throws.
                        if (tag == 12) {
                            offorId = (String) param[0];
                            // Request code 200 is the value onActivityResult checks before
                            // reloading.
                            goToActivity(OfferDetailActivity.class, "mOfferId", new String[]{offorId}, 200);

                        }
                    }
                });
            }
        });
        mList.setLoadDataListener(new WgList.OnLoadDataListener() {

            @Override
            public void onLoadData(HttpHelper httpHelper, int curPage) {
                // curPage is not used, so every load sends the same request with tag 0.
                LogicRequest.acceptOfferReq(0, httpHelper);
            }
        });
        mList.addHeader(headView);
        mList.setHandleDataListener(new WgList.OnHandleDataListener<OfferBean.RecordsBean>() {


            @Override
            public List<OfferBean.RecordsBean> dealData(HttpResult<?> result) {
                OfferBean returnObj;
                returnObj = HttpResult.getResults((HttpResult<OfferBean>) result);
                list = returnObj.getRecords();
                // The count is the size of this response's records. For example, 3 records show
                // the total_offer string followed by 3, and a null list counts as 0.
                totalNumber.setText(getResources().getString(R.string.total_offer) + (list == null ? 0 : list.size()));
                // Null or empty records switch to the empty view. The list itself is returned
                // unchanged, even when it is null.
                if (list == null || list.size() == 0) {
                    mList.setEmptyView(emptyView);
                }
                return list;
            }
        });
        mList.setLoadFinishListener(new WgList.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(int status) {
                // Any finish status other than 1 also shows the empty view.
                if (status != 1) {
                    mList.setEmptyView(emptyView);
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_pos:
                goToActivity(HomeActivity.class);
                // finish removes this screen after HomeActivity is started.
                finish();
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // getList may be null, which is checked before the held items are cleared and the data is
        // loaded again.
        if (mList.getList() != null) mList.getList().clear();
        mList.loadDataNoProgress();

    }

    @Override
    public <T> void onHttpCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {

        super.onHttpCallBack(status, tag, msg, obj, result);
        // The tag 0 reply shows a toast without checking status.
        if (tag == 0)//接受offer
        {
            UIHelper.ToastMessage(this, "success");

        } else if (tag == 230) {
            IsdownBean mBean = HttpResult.getResults((HttpResult<IsdownBean>) result);
            if (mBean != null) {
                // The header shows the have_received string followed by receiveOfferNum. If no
                // bean is parsed, the header keeps its previous text.
                appliedCountText.setText(getResources().getString(R.string.have_received) + mBean.receiveOfferNum);
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 200 with result 4898 and extra tag "offerOp"; any other return
        // from the detail screen leaves the list as it is.
        if (data != null && requestCode == 200 && resultCode == 4898) {
            String tag = data.getStringExtra("tag");
            if (!TextUtils.isEmpty(tag) && tag.equals("offerOp"))
                loadData();
        }

    }


}
