// Stand-in for RongCloud IMLib 2.x: io.rong.imlib.model.MessageContent, the base of every message type (built-in and custom).
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    /** The content as JSON bytes, as it goes over the wire. */
    public abstract byte[] encode();

    @Override
    public int describeContents() {
        return 0;
    }
}
