/*
 * Holds the switch value as an int, 0 until set, with a getter only.
 */
package com.valvador.goglbo.http;

/**
 * 视频简历开关 user/updateVideoSwitch
 */
public class VideoWatchBean {

    private int videoSwitch;

    public int getVideoSwitch() {
        return videoSwitch;
    }
}
