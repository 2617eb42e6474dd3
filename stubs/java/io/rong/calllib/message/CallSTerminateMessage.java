// Stand-in for RongCloud CallLib 2.x: io.rong.calllib.message.CallSTerminateMessage ("RC:VCSummary", the summary a finished call leaves).
package io.rong.calllib.message;

import android.os.Parcel;

import io.rong.calllib.RongCallCommon;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag("RC:VCSummary")
public class CallSTerminateMessage extends MessageContent {
    private RongCallCommon.CallMediaType mediaType;
    private String extra;

    public CallSTerminateMessage() {
    }

    public CallSTerminateMessage(Parcel in) {
        String type = ParcelUtils.readFromParcel(in);
        mediaType = type == null ? null : RongCallCommon.CallMediaType.valueOf(type);
        extra = ParcelUtils.readFromParcel(in);
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(RongCallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        try {
            // Only mediaType (null gives 1, audio) and extra are written. The real message also
            // carries fields such as the hang-up reason and the call duration, and it can be
            // decoded from bytes, which this stub cannot.
            return new JSONObject().put("mediaType", mediaType == RongCallCommon.CallMediaType.VIDEO ? 2 : 1).put("extra", extra)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, mediaType == null ? null : mediaType.name());
        ParcelUtils.writeToParcel(dest, extra);
    }

    public static final Creator<CallSTerminateMessage> CREATOR = new Creator<CallSTerminateMessage>() {
        @Override
        public CallSTerminateMessage createFromParcel(Parcel source) {
            return new CallSTerminateMessage(source);
        }

        @Override
        public CallSTerminateMessage[] newArray(int size) {
            return new CallSTerminateMessage[size];
        }
    };
}
