/*
 * Formats millisecond timestamps as text, using the default locale except for the numeric day
 * stamp.
 */
package lib.frame.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 日期戳 yyyyMMdd，可转为 int 比较
     */
    public static String getSimpleDate(long millis) {
        // Locale.US keeps the digits ASCII so the result parses as an int and later days compare
        // larger.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }

    /**
     * 月-日 MM-dd
     */
    public static String getMMDDDateStr(Context context, long millis) {
        // context is not used.
        return format("MM-dd", millis);
    }

    /**
     * 友好时间：刚刚、几分钟前、几小时前、昨天，更早的显示日期
     */
    public static String getFriendTime(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        // Future times (negative diff) skip the first three cases and, lying after today's start,
        // fall through to the full date.
        if (diff >= 0 && diff < MINUTE) {
            return "just now";
        }
        if (diff >= 0 && diff < HOUR) {
            // Division truncates: 5 min 59 s gives "5 min ago".
            return diff / MINUTE + " min ago";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStart = today.getTimeInMillis();
        if (millis >= todayStart && diff >= 0) {
            // Only reached for an hour or more earlier today; 3 h 20 min gives "3 hours ago".
            return diff / HOUR + " hours ago";
        }
        // today now holds the start of yesterday, so the check below covers the whole previous
        // calendar day.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (millis >= today.getTimeInMillis() && millis < todayStart) {
            return "yesterday " + format("HH:mm", millis);
        }
        return format("yyyy-MM-dd HH:mm", millis);
    }
}
