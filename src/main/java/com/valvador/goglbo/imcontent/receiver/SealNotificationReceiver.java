/*
 * Push receiver that splits notifications by conversation type. System-conversation notifications
 * bypass the SDK's default arrival handling. Clicks on every other conversation type are rerouted
 * onto the EventBus.
 */
package com.valvador.goglbo.imcontent.receiver;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import lib.frame.bean.EventBase;

import org.greenrobot.eventbus.EventBus;

public class SealNotificationReceiver extends PushMessageReceiver {

    /**
     * 推送通知到达，即在通知栏显示时的处理，返回 false 为走融云 sdk 默认处理，返回 true 为不走融云 sdk 默认处理。
     * （系统会话不走默认处理）
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        // Types are compared by their name strings, so any type whose getName equals SYSTEM's name
        // counts as system.
        if (pushNotificationMessage.getConversationType().getName().equals(Conversation.ConversationType.SYSTEM.getName())) {
            return true;
        }
        return false;
    }

    /**
     * 推送通知点击后的处理，返回 false 为走融云 sdk 默认处理，返回 true 为不走融云 sdk 默认处理。
     * （系统会话走默认处理，其余会话通过 EventBus 分发）
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        if (pushNotificationMessage.getConversationType().getName().equals(Conversation.ConversationType.SYSTEM.getName())) {
            return false;
        }
        // Event code 73 carries the whole PushNotificationMessage. A subscriber has to act on it,
        // because returning true stops the SDK's default click handling.
        EventBus.getDefault().post(new EventBase(73, pushNotificationMessage));
        return true;
    }

}
