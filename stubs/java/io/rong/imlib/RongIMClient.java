// Stand-in for RongCloud IMLib 2.x: io.rong.imlib.RongIMClient. This device's IM client: its connection to the in-memory
// RongCloudHub (token -> user), the message-type registry, and the callback and listener types the app uses.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;
import java.util.Map;

public class RongIMClient {

    public enum ErrorCode {
        /** Not connected. */
        IPC_DISCONNECT,
        /** E.g. a message type that was never registered. */
        PARAMETER_ERROR
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** Returns true when the app handled the message itself (the chat screen then does not show it). */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    private static Context context;
    private static volatile String currentUserId;
    private static volatile String pushUserId;
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener connectionStatusListener;
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(FileMessage.class);
        registerMessageType(RichContentMessage.class);
        registerMessageType(CallSTerminateMessage.class);
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Resolves the token with the hub; the user is then connected and this device receives his pushes. */
    public static void connect(String token, ConnectCallback callback) {
        // Resolves the token and calls back at once, on the caller's thread, unlike the SDK, whose
        // connect answers asynchronously after the server replies.
        String userId = RongCloudHub.userIdOfToken(token);
        if (userId == null) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            callback.onTokenIncorrect();
            return;
        }
        currentUserId = userId;
        pushUserId = userId;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        callback.onSuccess(userId);
    }

    /** Ends the connection; pushes still reach this device. */
    public static void disconnect() {
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Ends the connection and the pushes. */
    public static void logout() {
        disconnect();
        pushUserId = null;
    }

    /** The connected user, or null. */
    public static String getCurrentUserId() {
        return currentUserId;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        // A class without @MessageTag throws NullPointerException here, unlike the SDK, which
        // throws AnnotationNotFoundException.
        messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static boolean isMessageTypeRegistered(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag != null && messageTypes.get(tag.value()) == type;
    }

    static Context getContext() {
        return context;
    }

    static String getPushUserId() {
        return pushUserId;
    }

    /** Hands a message that arrived for the connected user to the receive listener, on the main thread. */
    static void deliver(final Message message) {
        Runnable receive = new Runnable() {
            @Override
            public void run() {
                if (receiveListener != null) {
                    // left is always 0 in this stub; the SDK passes how many messages are still to
                    // come.
                    receiveListener.onReceived(message, 0);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            receive.run();
        } else {
            new Handler(Looper.getMainLooper()).post(receive);
        }
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }
}
