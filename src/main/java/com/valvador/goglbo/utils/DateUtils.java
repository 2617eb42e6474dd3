/*
 * Formats a timestamp for display, choosing a relative, time-only, yesterday or full-date form by
 * comparing it with the current time and local midnight.
 */
package com.valvador.goglbo.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

/**
 * 友好时间：一小时内显示几分钟前，今天显示时间，昨天显示“昨天 时间”，更早显示日期；按系统语言格式化
 */
public class DateUtils {

    public static String getFriendTime(long millis, Context context) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        // Within the past hour, the output is a relative minute string such as "5 minutes ago"; a
        // future time fails diff >= 0 and skips this branch.
        if (diff >= 0 && diff < android.text.format.DateUtils.HOUR_IN_MILLIS) {
            return android.text.format.DateUtils.getRelativeTimeSpanString(millis, now,
                    android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
        }
        String time = DateFormat.getTimeFormat(context).format(new Date(millis));
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        // Truncates now to local midnight, the start of today.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long todayStart = day.getTimeInMillis();
        // Anything from midnight to now shows only the clock time; a later time today fails diff
        // >= 0 and skips this branch.
        if (millis >= todayStart && diff >= 0) {
            return time;
        }
        // Moves back one day to yesterday's midnight; day arithmetic in Calendar handles month
        // boundaries.
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (millis >= day.getTimeInMillis() && millis < todayStart) {
            return android.text.format.DateUtils.getRelativeTimeSpanString(millis, now,
                    android.text.format.DateUtils.DAY_IN_MILLIS) + " " + time;
        }
        // Everything else, including any future time, is shown as a numeric date with the year.
        return android.text.format.DateUtils.formatDateTime(context, millis,
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR
                        | android.text.format.DateUtils.FORMAT_NUMERIC_DATE);
    }
}
