/*
 * Converts a server time in yyyy-MM-dd HH:mm:ss from UTC to the same pattern in the device's time
 * zone, for example 08:00:00 UTC becomes 16:00:00 in a UTC+8 zone.
 */
package com.valvador.goglbo.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 服务器时间（UTC，yyyy-MM-dd HH:mm:ss）转为本地时间
 */
public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String utc2Local(String utcTime) {
        if (TextUtils.isEmpty(utcTime)) {
            return "";
        }
        // New formatters are built on each call, so no formatter is shared across threads.
        // Locale.US keeps the digits and parsing independent of the device language.
        SimpleDateFormat utcFormat = new SimpleDateFormat(PATTERN, Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat localFormat = new SimpleDateFormat(PATTERN, Locale.US);
        localFormat.setTimeZone(TimeZone.getDefault());
        try {
            return localFormat.format(utcFormat.parse(utcTime));
        } catch (ParseException e) {
            // Text that does not match the pattern is returned unchanged instead of throwing.
            return utcTime;
        }
    }
}
