/*
 * Lists the positions the user has communicated about in a paged, refreshable list with a count
 * header and an empty-state view. Unlike the applied and saved screens, the header count does not
 * come from the list reply. Instead, a separate request with id 230 is sent from initData and
 * again after each removal, and onHttpCallBack writes its communicatePositionNum into the header.
 * Removing a row drops it locally and sets a result for the calling screen, and loadData starts
 * the first page load.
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
import com.valvador.goglbo.bean.IsdownBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.position.itemview.PositionCommunicateItemView;
import com.valvador.goglbo.module.userinfo.model.CommunicatedBean;

import io.reactivex.annotations.NonNull;

import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

/**
 * 已沟通职位Activity
 */

public class PositionCommunicateActivity extends BaseActivity {

    private WgList mWgList;
    private View mView;
    private TextView appliedCountText;
    private View headView;
    private String token;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_comunicated;
    }

    @Override
    protected void initData() {
        super.initData();
        // Asks for the count with id 230; onHttpCallBack handles the answer and fills the header.
        LogicRequest.restmeCheck(230,getHttpHelper());
    }

    @Override
    protected void initView() {
        super.initView();
        mWgList = $(R.id.communicated_list);
        mWgList.setRefreshEnable(true);
        // Inflated without a parent, so the XML root's layout params are lost. Full-width params
        // are set below before it becomes the header.
        headView = LayoutInflater.from(mContext).inflate(R.layout.applied_header, null);
        appliedCountText = headView.findViewById(R.id.currentown);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        // Empty-state view whose search button leads home.
        mView = LayoutInflater.from(mContext).inflate(R.layout.no_communicate_pos, null);
        TextView search_pos = mView.findViewById(R.id.search_pos);
        search_pos.setOnClickListener(this);
        mWgList.setAdapter(new WgAdapter(mContext) {
            @NonNull
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new PositionCommunicateItemView(context).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int cmdId, int position, Object... args) {

                        // cmdId 0 is the row's removal signal, and args[0] carries the record to
                        // drop.
                        if (cmdId == 0){
                            CommunicatedBean.RecordsBean bean = (CommunicatedBean.RecordsBean) (args[0]);
                            mList.remove(bean);
                            mWgList.notifyDataSetChanged();
                            // The header is not lowered locally; the count is fetched again from
                            // the server instead.
                            LogicRequest.restmeCheck(230,getHttpHelper());

                            Intent intent = new Intent(PositionCommunicateActivity.this, HomeActivity.class);
                            intent.putExtra("delte","success");
                            // Result code 4900 with "delte" set to "success" tells the opener that
                            // a row was removed.
                            setResult(4900,intent);
                        }
                    }
                });
            }
        });

        mWgList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper helper, int page) {
                LogicRequest.communicatedReq(1, 10, page, helper);
            }
        });

        mWgList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult result) {
                CommunicatedBean disData = HttpResult.getResults(result);
                List<CommunicatedBean.RecordsBean> data = disData.getRecords();


                // Null or empty records switch in the empty view, and they are still returned as
                // the page data.
                if (data == null || data.size() == 0){
                    mWgList.setEmptyView(mView);
                }
                return data;
            }

        });

        mWgList.addHeader(headView);
        mWgList.setLoadFinishListener(new WgList.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(int loadCount) {
                // Any load count other than 1 shows the empty view.
                if (loadCount != 1) mWgList.setEmptyView(mView);

            }
        });
        mWgList.setLoadMore();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_pos:
                goToActivity(HomeActivity.class);
                // Goes home and calls finish, so this screen is not left on the back stack.
                finish();
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Loads the first page without a progress dialog.
        mWgList.loadDataNoProgress();
    }


    @Override
    public <T> void onHttpCallBack(int cmdId, int outCmdId, String url, Object inObj, HttpResult<T> result) {
        super.onHttpCallBack(cmdId, outCmdId, url, inObj, result);
        switch (outCmdId) {
            case 230:
                IsdownBean isdownBean = HttpResult.getResults(result);
                // A reply without a result leaves the header text unchanged.
                if (isdownBean != null){
                    appliedCountText.setText(getResources().getString(R.string.communicate_count)+ isdownBean.communicatePositionNum);
                }
                break;
        }
    }
}
