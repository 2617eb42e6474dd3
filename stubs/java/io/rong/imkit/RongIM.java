// Stand-in for RongCloud IMKit 2.x: io.rong.imkit.RongIM. The IM kit over RongIMClient and the in-memory RongCloudHub:
// listeners, user-info cache and provider, message types and templates, sending (onSend first), conversations, and opening
// a chat with the rong://<package>/conversation/<type>?targetId=..&title=.. view intent (shown by ConversationFragment).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongCloudHub;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIM {

    /** Clicks in the conversation list screen; true = handled by the app. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    /** Clicks in the chat screen; true = handled by the app. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface UserInfoProvider {
        /** May return null and fill the cache later with refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        /** Called before every send; the returned message is the one sent. */
        Message onSend(Message message);

        /** Called after every send; the error code is null on success. */
        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN
    }

    private static final RongIM instance = new RongIM();

    private ConversationBehaviorListener conversationBehaviorListener;
    private ConversationListBehaviorListener conversationListBehaviorListener;
    private RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private OnSendMessageListener sendMessageListener;
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;
    private List<Conversation.ConversationType> readReceiptConversationTypes = new ArrayList<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Set<String> askedUserInfo = new HashSet<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private final List<ConversationFragment> fragments = new ArrayList<>();

    private RongIM() {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (receiveMessageListener != null && receiveMessageListener.onReceived(message, left)) {
                    return true;
                }
                refreshConversationFragments();
                return false;
            }
        });
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context) {
        RongIMClient.init(context);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        instance.conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        instance.conversationListBehaviorListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        instance.userInfoProvider = provider;
        instance.cacheUserInfo = isCacheUserInfo;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        instance.receiveMessageListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** The template draws the message type named by its ProviderTag in the chat screen. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        instance.templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    public ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public void enableNewComingMessageIcon(boolean enable) {
        // The flag is only stored: nothing in this stub shows a new-message icon, unlike the real
        // kit's chat screen.
        newComingMessageIcon = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        // The flag is only stored: nothing in this stub shows an unread-message icon, unlike the
        // real kit.
        unreadMessageIcon = enable;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
        // The list is only stored: this stub neither sends nor shows read receipts for these
        // types.
        readReceiptConversationTypes = Arrays.asList(types);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        refreshConversationFragments();
    }

    /** From the cache, else asked once from the provider. */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = userInfoCache.get(userId);
        // The provider is asked at most once per user id, even when it answers null or caching is
        // off. With isCacheUserInfo false, later calls give null until refreshUserInfoCache fills
        // the cache, whereas the real kit asks the provider again each time it does not cache.
        if (userInfo == null && userInfoProvider != null && askedUserInfo.add(userId)) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheUserInfo) {
                userInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    /** onSend, onAttached, then the hub stores it for both users; onSuccess or onError, then onSent. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // Everything below runs synchronously on the caller's thread, so every callback has fired
        // before sendMessage returns. The real kit sends over its connection and calls back later.
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        String me = RongIMClient.getCurrentUserId();
        RongIMClient.ErrorCode error = me == null ? RongIMClient.ErrorCode.IPC_DISCONNECT
                : !RongIMClient.isMessageTypeRegistered(message.getContent().getClass()) ? RongIMClient.ErrorCode.PARAMETER_ERROR : null;
        if (error != null) {
            if (callback != null) {
                callback.onError(message, error);
            }
            if (sendMessageListener != null) {
                // Every failure reports UNKNOWN here, while the real enum also has specific codes
                // such as REJECTED_BY_BLACKLIST and NOT_IN_GROUP.
                sendMessageListener.onSent(message, SentMessageErrorCode.UNKNOWN);
            }
            return;
        }
        RongCloudHub.send(me, message);
        refreshConversationFragments();
        if (callback != null) {
            callback.onSuccess(message);
        }
        if (sendMessageListener != null) {
            sendMessageListener.onSent(message, null);
        }
    }

    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** onSuccess(null) when there is no such conversation. */
    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        String me = RongIMClient.getCurrentUserId();
        if (me == null) {
            callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
            return;
        }
        Conversation conversation = RongCloudHub.getConversation(me, type, targetId);
        callback.onSuccess(conversation == null ? null : withUserInfo(conversation));
    }

    /** Latest first; onSuccess(null) when there are none. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        String me = RongIMClient.getCurrentUserId();
        if (me == null) {
            callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
            return;
        }
        List<Conversation> list = RongCloudHub.getConversationList(me, types);
        for (Conversation conversation : list) {
            withUserInfo(conversation);
        }
        callback.onSuccess(list.isEmpty() ? null : list);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        String me = RongIMClient.getCurrentUserId();
        if (me == null) {
            callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
            return;
        }
        callback.onSuccess(RongCloudHub.removeConversation(me, type, targetId));
    }

    public void disconnect() {
        RongIMClient.disconnect();
    }

    public void logout() {
        RongIMClient.logout();
    }

    public void register(ConversationFragment fragment) {
        fragments.add(fragment);
    }

    public void unregister(ConversationFragment fragment) {
        fragments.remove(fragment);
    }

    private void refreshConversationFragments() {
        for (ConversationFragment fragment : new ArrayList<>(fragments)) {
            fragment.refresh();
        }
    }

    private Conversation withUserInfo(Conversation conversation) {
        UserInfo target = getUserInfo(conversation.getTargetId());
        if (target != null) {
            conversation.setConversationTitle(target.getName());
            conversation.setPortraitUrl(target.getPortraitUri() == null ? null : target.getPortraitUri().toString());
        }
        UserInfo sender = getUserInfo(conversation.getSenderUserId());
        if (sender != null) {
            conversation.setSenderUserName(sender.getName());
        }
        return conversation;
    }
}
