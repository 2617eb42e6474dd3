/*
 * Lists finished applications from LogicRequest.applyFinish, set up the same way as the pending
 * and already-applied lists. The response is parsed into an AppliedJobBean, and its records field
 * becomes the rows. A null or empty response, or a finished load whose count is not 1, sets the
 * "no applied" view as the empty view. Each onResume clears the list and reloads it.
 */
package com.valvador.goglbo.module.position.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseFragment;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.position.itemview.ApplyCompleteItem;
import com.valvador.goglbo.module.userinfo.model.AppliedJobBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.Log;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

public class ApplyCompleteFragment extends BaseFragment {

    private WgList vl_applyComplete;
    private TextView appliedCountText;
    private View mView;
    private View headView;

    public static ApplyCompleteFragment newInstance() {
        ApplyCompleteFragment fragment = new ApplyCompleteFragment();
        return fragment;
    }
    @Override
    public void handleEvent(int cmd, Object[] objs) {
        super.handleEvent(cmd, objs);

    }
    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.fragment_apply_list;
    }
    @Override
    protected void initView() {
        super.initView();
        vl_applyComplete = $(R.id.lv_apply_list);
        // Pull-to-refresh is on.
        vl_applyComplete.setRefreshEnable(true);

        // Inflated with no parent, so its layout params are assigned here.
        headView = LayoutInflater.from(mContext).inflate(R.layout.applied_header, null);
        appliedCountText = headView.findViewById(R.id.currentown);

        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);

        // Empty-state view; its search button sends clicks to this fragment's click handler.
        mView = LayoutInflater.from(mContext).inflate(R.layout.no_applied_pos, null);
        TextView tv = mView.findViewById(R.id.search_pos);
        tv.setOnClickListener(this);

        vl_applyComplete.setAdapter(new WgAdapter(mContext) {
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                // Item callbacks are received but do nothing.
                return new ApplyCompleteItem(context).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int whatItem, int position, Object... objArgs) {

                    }
                });
            }
        });
        vl_applyComplete.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper httpHelper, int page) {
                // The page number is ignored, so load-more repeats the same request with `1`.
                LogicRequest.applyFinish(1, httpHelper);
            }
        });
        vl_applyComplete.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult httpResult) {
                AppliedJobBean appliedJobBean = HttpResult.getResults(httpResult);
                Log.d("00000000000", "00000000000 complete DDDD ");

                // A null response or zero records sets the empty view, while the records are still
                // returned.
                if (appliedJobBean == null || appliedJobBean.records.size() == 0) {

                    vl_applyComplete.setEmptyView(mView);

                } else {
                    appliedJobBean.records.size();
                }
                // A null response becomes an empty list, so the list is never given null.
                if (appliedJobBean == null) {
                    return new ArrayList<>();
                }
                return appliedJobBean.records;
            }
        });
        vl_applyComplete.setLoadFinishListener(new WgList.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(int loadCount) {
                // A finished load with any count other than 1 also sets the empty view.
                if (loadCount != 1) {
                    vl_applyComplete.setEmptyView(mView);

                }
            }
        });
        // Turns on load-more, which calls the load listener again.
        vl_applyComplete.setLoadMore();


    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onHttpCallBack(int requestId, int reqcode, String json, Object objArg, HttpResult result) {
        super.onHttpCallBack(requestId, reqcode, json, objArg, result);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before loading keeps rows from an earlier visit from staying after the fragment
        // is resumed.
        vl_applyComplete.clear();
        vl_applyComplete.loadData();

        Log.d("00000000000", "00000000000 complete ");

    }
}
