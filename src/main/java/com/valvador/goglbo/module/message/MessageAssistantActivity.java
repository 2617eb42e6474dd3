/*
 * Shows the assistant message list: requests go through LogicRequest.newsLists with type "1", and
 * a WgList pages through the results with pull-to-refresh. setRootView picks the layout, initView
 * wires the list's item factory and load listeners, and loadData clears the list and fetches
 * again. Tapping a message sends an analytics event and opens OfferDetailActivity for that
 * message's target id. When nothing comes back, an empty placeholder is shown, and its button
 * leads to HomeActivity.
 */
package com.valvador.goglbo.module.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.imcontent.model.AssistanBean;
import com.valvador.goglbo.module.message.itemview.MessageAssistantItemView;
import com.valvador.goglbo.module.offer.OfferDetailActivity;
import com.valvador.goglbo.module.portlet.HomeActivity;

import java.util.HashMap;
import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

public class MessageAssistantActivity extends BaseActivity {
    private View emptyView;
    private WgList wgList;
    private String type, offerId;
    /**
     * Holds the most recently tapped message; its target id is copied into offerId before
     * navigating.
     */
    private AssistanBean assistanBean;


    @Override
    protected void setRootView() {
        super.setRootView();
        // It is assigned after the super call, so this layout id is the value left in rootViewId.
        rootViewId = R.layout.activity_job_assistant;
    }

    @Override
    protected void initView() {
        super.initView();
        wgList = $(R.id.assistant_wgList);
        wgList.setRefreshEnable(true);
        // The placeholder is inflated without a parent because it is handed to the list as its
        // empty view later; its button is routed to this activity's onClick.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.no_assist_pos, null);
        emptyView.findViewById(R.id.search_pos).setOnClickListener(this);
        wgList.setAdapter(new WgAdapter(this) {

            @NonNull
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new MessageAssistantItemView(context).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int action, int index, Object... objs) {
                        // Only action 0 is handled, and it expects the tapped AssistanBean in
                        // objs[0].
                        if (action == 0) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("Job_assistant", "Job_assistant");
                            AppsFlyerLib.getInstance().trackEvent(mContext, "Message_Job_assistant", map);

                            assistanBean = (AssistanBean) objs[0];
                            offerId = assistanBean.getTargetId();
                            // The offer id goes under the "mOfferId" extra as a one-element array,
                            // with request code 200.
                            goToActivity(OfferDetailActivity.class, "mOfferId", new String[]{offerId}, 200);
                        }
                    }
                });
            }
        });

        wgList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper helper, int page) {
                // The page argument is not passed on; the only difference from the system message
                // screen is the "1" type, where that screen uses "2".
                LogicRequest.newsLists(0, "1", helper);

            }
        });
        wgList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult result) {
                List list = (List) HttpResult.getResults(result);

                // A null or empty result shows the placeholder, and the result is still returned
                // unchanged to the list.
                if (list == null || list.size() == 0) {
                    wgList.setEmptyView(emptyView);
                }
                return list;
            }
        });
        wgList.setLoadFinishListener(new WgList.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(int state) {
                // Any finish state other than 1 shows the placeholder as well, so it can also
                // appear after a load that ends early.
                if (state != 1) {
                    wgList.setEmptyView(emptyView);
                }

            }
        });


    }


    @Override
    protected void loadData() {
        super.loadData();
        // The held list is emptied before reloading, with a null check because getList may return
        // null.
        if (wgList.getList() != null) {
            wgList.getList().clear();
        }

        // Loads without a progress indicator, unlike the system message screen.
        wgList.loadDataNoProgress();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This button lives only in the empty placeholder; finishing afterwards keeps this
            // screen off the back stack.
            case R.id.search_pos:
                goToActivity(HomeActivity.class);
                finish();
                break;
        }
    }


}
