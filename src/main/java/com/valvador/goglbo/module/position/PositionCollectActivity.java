/*
 * Lists the user's saved positions in a paged, refreshable list with a count header and an
 * empty-state view. initView wires the list's load, handle and load-finish listeners and the
 * callback for each row, and loadData starts the first load. Removing a row drops it locally,
 * lowers the count, posts event 58 on the EventBus and sets a result for the calling screen.
 * handleEvent answers event 58 by refreshing the whole list from the server.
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
import com.valvador.goglbo.module.position.itemview.PositionCollectItemView;
import com.valvador.goglbo.module.userinfo.model.AppliedJobAllBean;

import io.reactivex.annotations.NonNull;

import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.bean.EventBase;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏职位Activity
 */

public class PositionCollectActivity extends BaseActivity {

    private WgList mWList;
    private View mView;
    private TextView appliedCountText;
    /**
     * Server total of saved positions. It is set from each page reply and lowered by one on each
     * removal.
     */
    private int collectCount;
    private View headView;
    /**
     * Record from the latest row callback, kept in a field.
     */
    private AppliedJobAllBean.RecordsBean recordsBean;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_position_collect;
    }

    @Override
    public void handleEvent(int cmdId, Object[] objs) {
        super.handleEvent(cmdId, objs);
        switch (cmdId){
            // Event 58 reloads the list; this is the same id posted after a removal below.
            case 58:
                mWList.refresh();
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mWList = $(R.id.addedPos_list);
        mWList.setRefreshEnable(true);
        // Empty-state view whose search button leads home.
        mView = LayoutInflater.from(mContext).inflate(R.layout.no_add_pos, null);
        mView.findViewById(R.id.search_pos).setOnClickListener(this);

        // Inflated without a parent, so the XML root's layout params are lost. Full-width params
        // are set by hand before it becomes the header.
        headView = LayoutInflater.from(mContext).inflate(R.layout.applied_header, null);
        appliedCountText = headView.findViewById(R.id.currentown);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);

        mWList.setAdapter(new WgAdapter(mContext) {
            @NonNull
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new PositionCollectItemView(context).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int cmdId, int position, Object... args) {
                        // args[0] is cast for every callback, whatever the cmdId, but only cmdId
                        // 0, the removal signal, acts on it.
                        recordsBean = (AppliedJobAllBean.RecordsBean) args[0];
                        if (cmdId == 0){
                            mList.remove(recordsBean);
                            mWList.notifyDataSetChanged();
                            // Pre-decrement lowers the count before it is shown: 3 saved shows the
                            // label followed by 2.
                            appliedCountText.setText(getResources().getString(R.string.user_collect) + --collectCount);
                            // Broadcasts the removal on the EventBus as event 58 with the tag
                            // "collected".
                            EventBus.getDefault().post(new EventBase(58,"collected"));

                            Intent intent = new Intent(PositionCollectActivity.this, HomeActivity.class);
                            intent.putExtra("delte","success");
                            // Result code 4900 with "delte" set to "success" tells the opener that
                            // a saved position was removed.
                            setResult(4900,intent);
                        }
                    }
                });
            }
        });


        mWList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper helper, int page) {
                LogicRequest.userCollectPosReq(1,10,page,helper);
            }
        });

        mWList.addHeader(headView);
        mWList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @SuppressWarnings("unchecked")
            @Override
            public List dealData(HttpResult result) {
            AppliedJobAllBean disData = HttpResult.getResults(result);
                if (disData != null && disData.getRecords().size() != 0) {
                    // total is the full server count, not the size of this page, so the header
                    // does not shrink to one page's rows.
                    collectCount = disData.total;
                    appliedCountText.setText(getResources().getString(R.string.user_collect)+ collectCount);
                } else {
                    mWList.setEmptyView(mView);
                }
                // Returns the page's records, or null when the reply had no result.
                return disData != null ? disData.getRecords() : null;
            }

        });

        mWList.setLoadFinishListener(new WgList.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(int loadCount) {
                // Any load count other than 1 shows the empty view.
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
                // Goes home without calling finish, so this screen stays on the back stack, unlike
                // the applied and communicated screens.
                goToActivity(HomeActivity.class);
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Uses loadData rather than loadDataNoProgress, which the other two list screens use.
        mWList.loadData();
    }
}
