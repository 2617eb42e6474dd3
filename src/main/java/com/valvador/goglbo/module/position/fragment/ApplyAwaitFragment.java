/*
 * Lists pending applications from LogicRequest.applyPending, using the same layout, empty view and
 * header inflation as the other apply lists. The parsed AppliedJobBean's records become the rows.
 * A null or empty response, or a finished load whose count is not 1, sets the "no applied" view as
 * the empty view. The list is cleared and reloaded on each onResume.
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
import com.valvador.goglbo.module.position.itemview.ApplyAwaitItem;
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

public class ApplyAwaitFragment extends BaseFragment {

    private WgList vl_applyAwait;
    private TextView appliedCountText;
    private View mView;
    private View headView;

    public static ApplyAwaitFragment newInstance() {
       return new ApplyAwaitFragment();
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
        vl_applyAwait = $(R.id.lv_apply_list);
        // Pull-to-refresh is on.
        vl_applyAwait.setRefreshEnable(true);

        // Inflated with no parent, so its layout params are set by hand.
        headView = LayoutInflater.from(mContext).inflate(R.layout.applied_header, null);
        appliedCountText = headView.findViewById(R.id.currentown);

        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);

        // Empty-state view; its search button sends clicks to this fragment.
        mView = LayoutInflater.from(mContext).inflate(R.layout.no_applied_pos, null);
        TextView tv = mView.findViewById(R.id.search_pos);
        tv.setOnClickListener(this);

        vl_applyAwait.setAdapter(new WgAdapter(mContext) {
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                // Item callbacks are received but do nothing.
                return new ApplyAwaitItem(context).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int whatItem, int position, Object... objArgs) {

                    }
                });
            }
        });
        vl_applyAwait.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper httpHelper, int page) {
                // The page argument is not used: every load, including load-more, sends the same
                // request with `1`.
                LogicRequest.applyPending(1, httpHelper);
            }
        });
        vl_applyAwait.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult httpResult) {
                AppliedJobBean appliedJobBean = HttpResult.getResults(httpResult);

                // The empty view is set for a null response or zero records, yet the records are
                // still returned.
                if (appliedJobBean == null || appliedJobBean.records.size() == 0) {

                    vl_applyAwait.setEmptyView(mView);

                } else {
                    appliedJobBean.records.size();
                }
                // A null response becomes an empty list rather than null.
                if (appliedJobBean == null) {
                    return new ArrayList<>();
                }
                return appliedJobBean.records;
            }
        });
        vl_applyAwait.setLoadFinishListener(new WgList.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(int loadCount) {
                // A finished load with a count other than 1 sets the empty view as well.
                if (loadCount != 1) {
                    vl_applyAwait.setEmptyView(mView);

                }
            }
        });
        // Turns on load-more paging for this list.
        vl_applyAwait.setLoadMore();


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
        // Clearing before loading means each resume starts from an empty list instead of adding to
        // the old rows.
        vl_applyAwait.clear();
        vl_applyAwait.loadData();
        Log.d("00000000000", "00000000000 await ");
    }
}
