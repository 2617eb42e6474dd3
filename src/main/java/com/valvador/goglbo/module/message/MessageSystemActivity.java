/*
 * Shows the system notice list, fetched with LogicRequest.newsLists using type "2" and loaded once
 * with a progress indicator. Each item view reports two actions to SystemAdapter. Action 6 sends
 * an analytics event and, based on the notice's target type, opens either the resume screen or a
 * position detail screen. Action 7 removes the notice from the adapter's own list and redraws,
 * with no request made here. An empty or unsuccessful load shows a placeholder whose button leads
 * to HomeActivity.
 */
package com.valvador.goglbo.module.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.imcontent.model.AssistanBean;
import com.valvador.goglbo.module.message.itemview.MessageSystemItemView;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.position.PositionDetialActivity;
import com.valvador.goglbo.module.resume.ResumeActivity;

import java.util.HashMap;
import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

public class MessageSystemActivity extends BaseActivity {
    private String type;
    private WgList wgList;
    private View emptyView;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_system_message;
    }

    @Override
    protected void initView() {
        super.initView();
        // Reads the launching intent's "type" extra, which may be null if the caller passed none.
        type = getIntent().getStringExtra("type");
        wgList = $(R.id.system_wgList);
        wgList.setEnabled(false);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.no_system_notice, null);
        emptyView.findViewById(R.id.search_pos).setOnClickListener(this);
        // The adapter is kept in a field so the item callbacks and the activity share one
        // instance.
        adapter = new SystemAdapter(mContext);
        wgList.setAdapter(adapter);
        wgList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper helper, int page) {
                // The page number is ignored; "2" selects system notices, where the assistant
                // screen uses "1".
                LogicRequest.newsLists(0, "2", helper);

            }
        });
        wgList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult result) {
                List list = (List) HttpResult.getResults(result);

                // A null or empty result shows the placeholder, and the result is still handed
                // back to the list.
                if (list == null || list.size() == 0) {
                    wgList.setEmptyView(emptyView);
                }
                return list;
            }
        });
        wgList.setLoadFinishListener(new WgList.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(int state) {
                // Any finish state other than 1 leaves the placeholder in place.
                if (state != 1) {
                    wgList.setEmptyView(emptyView);
                }

            }
        });


    }


    @Override
    protected void loadData() {
        super.initData();
        // Uses the progress-showing load, unlike the assistant screen's loadDataNoProgress.
        wgList.loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This button exists only in the empty placeholder; the screen finishes so Back does
            // not return to an empty list.
            case R.id.search_pos:
                goToActivity(HomeActivity.class);
                finish();
                break;
        }
    }

    SystemAdapter adapter;

    @Override
    public <T> void onHttpCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, tag, msg, obj, result);
        if (tag == 0) {
            List list = (List) HttpResult.getResults(result);

        }
    }


    /**
     * Inside this class, mContext and mList are the inherited adapter fields rather than the
     * activity's, because inherited members take precedence over the enclosing class's fields.
     */
    class SystemAdapter extends WgAdapter {
        @NonNull
        @Override
        protected ItemBase createItem(@NonNull Context context) {
            return new MessageSystemItemView(context).setCallBack(new ItemBase.ItemCallback() {
                @Override
                public void callback(int action, int index, Object... objs) {
                    // A notice navigates only when both its target id and target type are
                    // non-empty. For example, type "4" opens ResumeActivity with a null "apply"
                    // extra and request code 100. Type "2" with id "17" opens
                    // PositionDetialActivity with "17" under "position". Any other type only sends
                    // the event.
                    if (action == 6) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("System_messages", "System_messages");
                        AppsFlyerLib.getInstance().trackEvent(mContext, "Message_System_messages", map);

                        AssistanBean assistanBean = (AssistanBean) objs[0];

                        String targetId = assistanBean.getTargetId();
                        String targetType = assistanBean.getTargetType();
                        if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(targetType)) {
                            if (targetType.equals("3") || targetType.equals("4") || targetType.equals("5")
                                    || targetType.equals("6") || targetType.equals("11")) {
                                goToActivity(ResumeActivity.class, "apply", null, 100);
                            } else if (targetType.equals("2")) {
                                goToActivity(PositionDetialActivity.class, "position", targetId);
                            }
                        }
                    } else if (action == 7) {
                        // The notice is removed by object identity from the adapter's list, and
                        // the list is refreshed so the row disappears.
                        AssistanBean assistanBean = (AssistanBean) objs[0];
                        mList.remove(assistanBean);
                        wgList.notifyDataSetChanged();

                    }
                }
            });
        }

        public SystemAdapter(Context context) {
            super(context);
            // Assigns the adapter's own mContext, which the analytics call in createItem uses.
            this.mContext = context;
        }
    }

}
