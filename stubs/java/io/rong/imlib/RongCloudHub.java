// Stand-in for the RongCloud IM server, in memory in this JVM: users and their tokens, and every user's conversations and
// messages (this device's message store included). The backend replacement registers users at login; tests and the
// backend use sendFrom (a recruiter's reply) and push (a push notice). The stand-in's client classes use the rest.
package io.rong.imlib;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongCloudHub {

    private static class User {
        String id;
        String name;
        String portraitUri;
    }

    private static final Map<String, User> tokens = new HashMap<>();
    private static final Map<String, User> users = new HashMap<>();
    /** userId -> "type/targetId" -> conversation */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    /** "userId/type/targetId" -> messages, oldest first */
    private static final Map<String, List<Message>> messages = new HashMap<>();

    /** Called by the backend at login/register: the token it hands out resolves to this user on connect. */
    public static synchronized void registerUser(String token, String userId, String name, String portraitUri) {
        User user = new User();
        user.id = userId;
        user.name = name;
        user.portraitUri = portraitUri;
        tokens.put(token, user);
        users.put(userId, user);
    }

    /** A private message from one user to another (e.g. a recruiter's reply), as if sent from the other user's device. */
    public static Message sendFrom(String fromUserId, String toUserId, MessageContent content) {
        return send(fromUserId, Message.obtain(toUserId, Conversation.ConversationType.PRIVATE, content));
    }

    /**
     * A push notice to the user's device. It reaches this device when the user is the one who last connected here (and has
     * not logged out): a broadcast {@link PushMessageReceiver#ACTION_MESSAGE_ARRIVED} to the app's PushMessageReceivers,
     * with a SYSTEM-type PushNotificationMessage whose getExtra() is the JSON object of extras. Returns whether it did.
     */
    public static boolean push(String userId, String title, String content, Map<String, String> extras) {
        Context context = RongIMClient.getContext();
        if (context == null || !userId.equals(RongIMClient.getPushUserId())) {
            return false;
        }
        PushNotificationMessage message = new PushNotificationMessage(Conversation.ConversationType.SYSTEM, title, content,
                new JSONObject(extras).toString(), System.currentTimeMillis());
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
        return true;
    }

    /** Forgets all users, conversations and messages (for tests). */
    public static synchronized void reset() {
        tokens.clear();
        users.clear();
        conversations.clear();
        messages.clear();
    }

    static synchronized String userIdOfToken(String token) {
        User user = tokens.get(token);
        return user == null ? null : user.id;
    }

    /**
     * Sends the message from the user to its target: stores it in the sender's conversation and a copy in the receiver's
     * (unread count up), and hands the copy to the receiver if he is the user connected here. Returns the sender's message.
     */
    public static Message send(String fromUserId, Message message) {
        Message received;
        synchronized (RongCloudHub.class) {
            message.setSenderUserId(fromUserId);
            message.setSentTime(System.currentTimeMillis());
            if (message.getContent() instanceof ImageMessage && ((ImageMessage) message.getContent()).getRemoteUri() == null) {
                ImageMessage image = (ImageMessage) message.getContent();
                image.setRemoteUri(image.getLocalUri());
            }
            received = Message.obtain(fromUserId, message.getConversationType(), message.getContent());
            received.setSenderUserId(fromUserId);
            received.setSentTime(message.getSentTime());
            store(fromUserId, message, false);
            store(message.getTargetId(), received, true);
        }
        if (message.getTargetId().equals(RongIMClient.getCurrentUserId())) {
            RongIMClient.deliver(received);
        }
        return message;
    }

    public static synchronized Conversation getConversation(String userId, Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversationsOf(userId).get(key(type, targetId));
        return conversation == null ? null : copy(conversation);
    }

    /** The user's conversations of these types (all when none given), latest first. */
    public static synchronized List<Conversation> getConversationList(String userId, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversationsOf(userId).values()) {
            if (types.length == 0 || Arrays.asList(types).contains(conversation.getConversationType())) {
                list.add(copy(conversation));
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    /** Removes the conversation from the user's list; its messages stay (they show again if the chat goes on). */
    public static synchronized boolean removeConversation(String userId, Conversation.ConversationType type, String targetId) {
        return conversationsOf(userId).remove(key(type, targetId)) != null;
    }

    /** The messages of the user's conversation, oldest first. */
    public static synchronized List<Message> getMessages(String userId, Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(userId + "/" + key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public static synchronized void clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversationsOf(userId).get(key(type, targetId));
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
    }

    private static void store(String userId, Message message, boolean unread) {
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = conversationsOf(userId).get(key);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationType(message.getConversationType());
            conversation.setTargetId(message.getTargetId());
            conversationsOf(userId).put(key, conversation);
        }
        User target = users.get(message.getTargetId());
        if (target != null) {
            conversation.setConversationTitle(target.name);
            conversation.setPortraitUrl(target.portraitUri);
        }
        User sender = users.get(message.getSenderUserId());
        conversation.setLatestMessage(message.getContent());
        conversation.setSentTime(message.getSentTime());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSenderUserName(sender == null ? null : sender.name);
        if (unread) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        List<Message> list = messages.get(userId + "/" + key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(userId + "/" + key, list);
        }
        list.add(message);
    }

    private static Map<String, Conversation> conversationsOf(String userId) {
        Map<String, Conversation> map = conversations.get(userId);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(userId, map);
        }
        return map;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private static Conversation copy(Conversation c) {
        Conversation copy = new Conversation();
        copy.setConversationType(c.getConversationType());
        copy.setTargetId(c.getTargetId());
        copy.setConversationTitle(c.getConversationTitle());
        copy.setPortraitUrl(c.getPortraitUrl());
        copy.setLatestMessage(c.getLatestMessage());
        copy.setUnreadMessageCount(c.getUnreadMessageCount());
        copy.setSentTime(c.getSentTime());
        copy.setSenderUserId(c.getSenderUserId());
        copy.setSenderUserName(c.getSenderUserName());
        return copy;
    }
}
