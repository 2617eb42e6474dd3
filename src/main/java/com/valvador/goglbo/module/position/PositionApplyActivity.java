/*
 * Lists the positions the user has applied to in a paged, refreshable list with a count header and
 * an empty-state view. initView wires three list listeners: the load listener requests a page, the
 * handle listener turns the reply into rows and sets the count from the server total, and the
 * load-finish listener shows the empty view. When an item callback removes a row, the row is
 * dropped locally, the count goes down by one, and a result is set for the screen that opened this
 * one. loadData starts the first load.
 */
package com.valvador.goglbo.module.position;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.position.itemview.PositionApplyItemView;
import com.valvador.goglbo.module.userinfo.model.AppliedJobBean;

import io.reactivex.annotations.NonNull;

import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

/**
 * 已申请
 */

public class PositionApplyActivity extends BaseActivity {

    private WgList mWList;
    private View headView;
    private View mView;
    private TextView appliedCountText;
    /**
     * Server total of applied positions. It is set from each page reply and lowered by one for
     * each removed row.
     */
    private int appliedCount;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_applied_job;
    }

    @Override
    protected void initView() {
        super.initView();
        mWList = $(R.id.applied_list);
        mWList.setRefreshEnable(true);
        // Inflated without a parent, so the XML root's layout params are lost. The next lines give
        // it full width and wrap height before it is added as the list header.
        headView = LayoutInflater.from(mContext).inflate(R.layout.applied_header, null);
        appliedCountText = headView.findViewById(R.id.currentown);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);

        // Empty-state view whose search button leads back home.
        mView = LayoutInflater.from(mContext).inflate(R.layout.no_applied_pos, null);
        TextView search_pos = mView.findViewById(R.id.search_pos);
        search_pos.setOnClickListener(this);

        mWList.setAdapter(new WgAdapter(mContext) {
            @NonNull
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new PositionApplyItemView(context).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int cmdId, int position, Object... args) {
                        // cmdId 4 is the item's removal signal, and args[0] carries the record to
                        // drop from the adapter's list.
                        if (cmdId == 4) {
                            AppliedJobBean.RecordsBean bean = (AppliedJobBean.RecordsBean) (args[0]);
                            mList.remove(bean);
                            mWList.notifyDataSetChanged();

                            Intent intent = new Intent(PositionApplyActivity.this, HomeActivity.class);
                            intent.putExtra("delte", "success");
                            // Result code 4900 with "delte" set to "success" tells the calling
                            // screen that an application was removed.
                            setResult(4900, intent);
                            // Pre-decrement lowers the count before it is shown: a total of 5
                            // shows the label followed by 4.
                            appliedCountText.setText(getResources().getString(R.string.applied_count) + --appliedCount);
                        }
                    }
                });
            }
        });


        mWList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper helper, int page) {
                LogicRequest.getAppliedResponse(1, 10, page, helper);
            }
        });

        mWList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @SuppressWarnings("unchecked")
            @Override
            public List dealData(HttpResult result) {
                AppliedJobBean appliedJobBean = HttpResult.getResults(result);
                // A missing result or missing records leaves disData null, and null is returned as
                // the page data.
                List disData = appliedJobBean != null ? appliedJobBean.records : null;
                if (disData != null && disData.size() != 0) {
                    // total is the full server count, not the size of this page, so the header
                    // stays correct as more pages load.
                    appliedCount = appliedJobBean.total;
                    appliedCountText.setText(getResources().getString(R.string.applied_count) + appliedCount);
                } else {
                    mWList.setEmptyView(mView);
                }
                return disData;
            }

        });

        mWList.addHeader(headView);
        mWList.setLoadFinishListener(new WgList.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(int loadCount) {
                // Any load count other than 1 swaps in the empty view.
                if (loadCount != 1) mWList.setEmptyView(mView);
            }
        });
        mWList.setLoadMore();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_pos:
                // Goes home and calls finish, so this screen is not left on the back stack.
                goToActivity(HomeActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Loads the first page without a progress dialog.
        mWList.loadDataNoProgress();
    }

}
