/*
 * Converts dp and sp values to pixels for the current display.
 */
package com.valvador.goglbo.view.pickerview.utils;

import android.content.Context;

import lib.frame.utils.SystemTool;

/**
 * dp、sp 转 px（DensityUtils 是同一个工具）
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return SystemTool.dip2px(context, dpValue);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting; adding 0.5 before the cast rounds
        // to nearest, so 16sp at 2.0 gives 32.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
