// Stand-in for RongCloud IMLib 2.x: io.rong.imlib.model.Message (one message of a conversation, as one user sees it).
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

/**
 * This stub keeps only target, type, content, sender, sent time and extra; the public Message also
 * carries a message id, object name, direction and send/receive status, none of which exist here.
 */
public class Message implements Parcelable {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private String senderUserId;
    private long sentTime;
    private String extra;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public Message() {
    }

    public Message(Parcel in) {
        targetId = ParcelUtils.readFromParcel(in);
        conversationType = Conversation.ConversationType.valueOf(in.readString());
        senderUserId = ParcelUtils.readFromParcel(in);
        sentTime = in.readLong();
        extra = ParcelUtils.readFromParcel(in);
        content = in.readParcelable(getClass().getClassLoader());
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    /** Local extra of the message (not sent). */
    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, targetId);
        dest.writeString(conversationType.name());
        ParcelUtils.writeToParcel(dest, senderUserId);
        dest.writeLong(sentTime);
        ParcelUtils.writeToParcel(dest, extra);
        dest.writeParcelable(content, flags);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public String toString() {
        return "Message{targetId='" + targetId + "', conversationType=" + conversationType
                + ", senderUserId='" + senderUserId + "', sentTime=" + sentTime + ", content=" + content + "}";
    }
}
