// Stand-in for RongCloud Push 2.x: io.rong.push.notification.PushNotificationMessage (one push notice as the receivers get it).
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.Conversation;

/**
 * This stub keeps only type, title, content, extra and received time; the public class also
 * exposes the target id, sender id and name, and the object name of the message.
 */
public class PushNotificationMessage implements Parcelable {
    private Conversation.ConversationType conversationType;
    private String pushTitle;
    private String pushContent;
    private String extra;
    private long receivedTime;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String pushTitle, String pushContent,
                                   String extra, long receivedTime) {
        this.conversationType = conversationType;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.extra = extra;
        this.receivedTime = receivedTime;
    }

    public PushNotificationMessage(Parcel in) {
        conversationType = Conversation.ConversationType.valueOf(in.readString());
        pushTitle = ParcelUtils.readFromParcel(in);
        pushContent = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        receivedTime = in.readLong();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    /** The server's extra data (a JSON string). */
    public String getExtra() {
        return extra;
    }

    /** Epoch ms. */
    public long getReceivedTime() {
        return receivedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType.name());
        ParcelUtils.writeToParcel(dest, pushTitle);
        ParcelUtils.writeToParcel(dest, pushContent);
        ParcelUtils.writeToParcel(dest, extra);
        dest.writeLong(receivedTime);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            return new PushNotificationMessage(source);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
