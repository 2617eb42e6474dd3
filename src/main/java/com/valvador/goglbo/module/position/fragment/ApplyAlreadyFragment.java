/*
 * Lists the user's applications from LogicRequest.applyList, with pull-to-refresh and load-more
 * paging. Each load asks for one page of 10 and turns the response into AppliedJobAllBean records.
 * The "no applied" view is set as the empty view when the response is null or has no records, or
 * when a load finishes with a count other than 1. Each onResume clears the list and loads it again
 * from the start.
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
import com.valvador.goglbo.module.position.itemview.ApplyAlreadyItem;
import com.valvador.goglbo.module.userinfo.model.AppliedJobAllBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.Log;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

public class ApplyAlreadyFragment extends BaseFragment  {
    private WgList vl_applyAlready;
    private TextView appliedCountText;
    private  View mView;
    private View headView;
    List<AppliedJobAllBean.RecordsBean> recordsBeanList = new ArrayList<>();

    public static ApplyAlreadyFragment newInstance() {
        ApplyAlreadyFragment fragment = new ApplyAlreadyFragment();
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
        vl_applyAlready = $(R.id.lv_apply_list);
        // Pull-to-refresh is on, unlike the position category list.
        vl_applyAlready.setRefreshEnable(true);

        // Inflated with no parent, so its layout params are set by hand below.
        headView = LayoutInflater.from(mContext).inflate(R.layout.applied_header, null);
        appliedCountText =headView.findViewById(R.id.currentown);

        LinearLayout.LayoutParams layoutParams;
       layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);

        // Empty-state view; its search button sends clicks to this fragment's click handler.
        mView = LayoutInflater.from(mContext).inflate(R.layout.no_applied_pos, null);
        TextView tv = mView.findViewById(R.id.search_pos);
        tv.setOnClickListener(this);

        vl_applyAlready.setAdapter(new WgAdapter(mContext) {
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                // Item callbacks are received but do nothing.
                return new ApplyAlreadyItem(context).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int whatItem, int position, Object... objArgs) {

                    }
                });
            }
        });
        vl_applyAlready.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper httpHelper, int page) {
                // Page size is fixed at "10", and the WgList page number is sent as a string.
                LogicRequest.applyList(1, String.valueOf(page), "10", httpHelper);
            }
        });
        vl_applyAlready.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult httpResult) {
                AppliedJobAllBean appliedJobBean = HttpResult.getResults(httpResult);
                Log.d("00000000000", "00000000000 already DDD");
                // A null response or zero records sets the empty view, but the records are still
                // returned below.
                if (appliedJobBean == null || appliedJobBean.getRecords().size() == 0) {

                    vl_applyAlready.setEmptyView(mView);

                } else {
                    appliedJobBean.getSize();
                }
                // A null response becomes an empty list, so the list never receives null.
                if (appliedJobBean == null) {
                    return new ArrayList<>();
                }
                return appliedJobBean.getRecords();
            }
        });
        vl_applyAlready.setLoadFinishListener(new WgList.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(int loadCount) {
                Log.d("vl_applyAlready", "vl_applyAlready 0000 " + loadCount);
                // Any finished load whose count is not exactly 1 also sets the empty view.
                if (loadCount != 1) {
                    vl_applyAlready.setEmptyView(mView);

                }
            }
        });
        // Turns on load-more, which calls the load listener with the next page.
        vl_applyAlready.setLoadMore();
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
        // Clearing before loading means entries from an earlier visit are not kept after returning
        // to this fragment.
        vl_applyAlready.clear();
        vl_applyAlready.loadData();
        Log.d("00000000000", "00000000000 already ");
    }
}
