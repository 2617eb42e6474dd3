package com.valvador.goglbo.config;

/**
 * The key strings equal the field names. Renaming them loses values already saved under the old
 * keys.
 */
public class Constant {

    // SpHelper 键: 用户是否接受视频面试 (设置开关)
    public static final String VideoSwitch = "VideoSwitch";
    // SpHelper 键: 聊天里视频插件是否已开启
    public static final String VideoSwitchOpen = "VideoSwitchOpen";
}
