// Stand-in for RongCloud IMLib 2.x: io.rong.message.FileMessage (built-in type "RC:FileMsg").
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag("RC:FileMsg")
public class FileMessage extends MessageContent {
    private String name;
    private Uri fileUrl;
    private String extra;

    public static FileMessage obtain(Uri fileUrl) {
        FileMessage message = new FileMessage();
        message.fileUrl = fileUrl;
        message.name = fileUrl.getLastPathSegment();
        return message;
    }

    public FileMessage() {
    }

    public FileMessage(Parcel in) {
        name = ParcelUtils.readFromParcel(in);
        fileUrl = in.readParcelable(Uri.class.getClassLoader());
        extra = ParcelUtils.readFromParcel(in);
    }

    public String getName() {
        return name;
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
            return new JSONObject().put("name", name).put("fileUrl", fileUrl == null ? null : fileUrl.toString()).put("extra", extra)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, name);
        dest.writeParcelable(fileUrl, flags);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel source) {
            return new FileMessage(source);
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };
}
