// Stand-in for RongCloud CallLib 2.x: io.rong.calllib.RongCallCommon (the media type of a call).
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO, VIDEO
    }
}
