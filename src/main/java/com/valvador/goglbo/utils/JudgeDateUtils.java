/*
 * Checks that a start date is not later than an end date by reducing each string to a year and
 * month. The first four-digit part is taken as the year, and the first other part gives the month,
 * either as a number or as a month name; any further parts, such as a day, are ignored.
 */
package com.valvador.goglbo.utils;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * 判断开始日期不晚于结束日期。日期形如 “月.年”（DoubleDatePicker，月为两位数字），
 * 也可以是 “年-月-日” 等服务器格式
 */
public class JudgeDateUtils {

    public static boolean getScrollYear(String start, String end) {
        // Equal months pass, so a start and end in the same month is valid.
        return toYearMonth(start) <= toYearMonth(end);
    }

    /**
     * 年 * 100 + 月
     */
    private static int toYearMonth(String date) {
        int year = 0;
        int month = 0;
        boolean hasYear = false;
        boolean hasMonth = false;
        // Splits on dots, dashes, slashes and whitespace: "03.2021" gives "03" and "2021", and
        // "2021-03-15" gives "2021", "03" and "15".
        for (String part : date.trim().split("[.\\-/\\s]+")) {
            String digits = part.replaceAll("\\D", "");
            // Year and month are found by length, not position, so both the month-first and the
            // year-first forms work; a string with no four-digit part keeps year 0.
            if (!hasYear && digits.length() == 4) {
                year = Integer.parseInt(digits);
                hasYear = true;
            } else if (!hasMonth) {
                // "03" becomes 3 and "Mar" goes to the name lookup, so both "03.2021" and
                // "2021-03-15" reduce to 2021 * 100 + 3 = 202103.
                month = digits.length() > 0 ? Integer.parseInt(digits) : monthOfName(part);
                hasMonth = true;
            }
        }
        return year * 100 + month;
    }

    private static int monthOfName(String name) {
        // Tries the device language first and then English, comparing both full and short month
        // names while ignoring case.
        for (Locale locale : new Locale[]{Locale.getDefault(), Locale.ENGLISH}) {
            DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
            String[] months = symbols.getMonths();
            String[] shortMonths = symbols.getShortMonths();
            for (int i = 0; i < 12; i++) {
                if (name.equalsIgnoreCase(months[i]) || name.equalsIgnoreCase(shortMonths[i])) {
                    return i + 1;
                }
            }
        }
        // An unknown name gives month 0, so the value sorts before January of the same year.
        return 0;
    }
}
