package com.valvador.goglbo.module.portlet.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseFragment;
import com.valvador.goglbo.bean.MessageUnRead;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.imcontent.adapter.UConversationAdapter;
import com.valvador.goglbo.module.message.MessageAssistantActivity;
import com.valvador.goglbo.module.message.MessageSystemActivity;
import com.valvador.goglbo.module.portlet.HomeActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import lib.frame.module.http.HttpResult;

/**
 * 消息页: 求职助手、系统消息入口 (带未读数), 下面是融云会话列表
 */
public class MessageNewFragment extends BaseFragment {

    private ListView conversationList;
    private TextView assistantDot, assistantContent, systemDot, systemContent, systemTime;
    private UConversationAdapter adapter;
    private List<Conversation> conversations = new ArrayList<>();
    private int assistantCount, systemCount;
    //未读请求进行中时再刷新: 等它回来后再请求一次, 旧的回复不会盖过新的
    private boolean unreadLoading, unreadAgain;

    //推送、系统消息到达时刷新
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.fragment_message_new;
    }

    @Override
    protected void initView() {
        super.initView();
        $(R.id.ll_assistant).setOnClickListener(this);
        $(R.id.ll_system).setOnClickListener(this);
        assistantDot = $(R.id.assistant_dot);
        assistantContent = $(R.id.assistant_content);
        systemDot = $(R.id.system_dot);
        systemContent = $(R.id.system_content);
        systemTime = $(R.id.system_time);
        conversationList = $(R.id.conversation_list);
        adapter = new UConversationAdapter(mContext, null);
        conversationList.setAdapter(adapter);

        mContext.registerReceiver(receiver, new IntentFilter("rong_yun_receiveraction"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter("rong_yun_receiveraction"));
    }

    @Override
    public void onDestroyView() {
        mContext.unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void handleEvent(int type, Object[] objs) {
        super.handleEvent(type, objs);
        if (type == 254 || type == 4915) {//收到聊天消息, 注册后的系统消息
            refresh();
        }
    }

    private void refresh() {
        if (unreadLoading) {
            unreadAgain = true;
        } else {
            unreadLoading = true;
            LogicRequest.messageUNReadMessage(1, getHttpHelper());
        }
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations = list != null ? list : new ArrayList<>();
                //没有会话时传 null, 列表显示 no_conversation
                adapter.setDataList(list);
                adapter.notifyDataSetChanged();
                refreshDot();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * 底部消息 tab 的红点: 会话未读 + 求职助手未读 + 系统消息未读
     */
    public void refreshDot() {
        int unread = assistantCount + systemCount;
        for (Conversation conversation : conversations) {
            unread += conversation.getUnreadMessageCount();
        }
        ((HomeActivity) mContext).view_msg_ticker.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_assistant:
                goToActivity(MessageAssistantActivity.class);
                break;
            case R.id.ll_system:
                goToActivity(MessageSystemActivity.class);
                break;
        }
    }

    @Override
    public void onHttpCallBack(int requestId, int requestType, String requestTag, Object extraData, HttpResult resultInfo) {
        super.onHttpCallBack(requestId, requestType, requestTag, extraData, resultInfo);
        if (requestType == 1) {
            MessageUnRead bean = HttpResult.getResults(resultInfo);
            if (null != bean) {
                assistantCount = bean.getOfferCount();
                systemCount = bean.getSystemCount();
                assistantDot.setVisibility(assistantCount > 0 ? View.VISIBLE : View.GONE);
                assistantDot.setText("" + assistantCount);
                systemDot.setVisibility(systemCount > 0 ? View.VISIBLE : View.GONE);
                systemDot.setText("" + systemCount);
                assistantContent.setText(bean.getOfferMessage());
                systemContent.setText(bean.getSystemMessage());
                systemTime.setText(bean.getSystemPushTime());
                refreshDot();
            }
        }
    }

    @Override
    public <T> void onHttpFinishCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {
        super.onHttpFinishCallBack(status, tag, msg, obj, result);
        if (tag == 1) {
            unreadLoading = false;
            if (unreadAgain) {
                unreadAgain = false;
                refresh();
            }
        }
    }
}
