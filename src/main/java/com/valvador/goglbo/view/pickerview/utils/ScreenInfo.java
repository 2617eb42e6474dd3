/*
 * Reads the display width and height in pixels once, at construction; the stored values do not
 * follow later display changes.
 */
package com.valvador.goglbo.view.pickerview.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高
 */
public class ScreenInfo {

    private int width;
    private int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
