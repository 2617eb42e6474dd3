package com.valvador.goglbo.view.pickerview.utils;

/**
 * 时间选择器显示哪些转轮
 */
public class TimeType {

    /**
     * Each constant names the set of wheels the time picker shows.
     */
    public enum Type {
        // 年月日时分
        ALL,
        // 年月日
        YEAR_MONTH_DAY,
        // 月日时分
        MONTH_DAY_HOUR_MIN,
        // 时分
        HOURS_MINS,
        // 日时分
        DAY_HOUR_MIN
    }
}
