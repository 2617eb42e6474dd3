/*
 * Builds a date and time picker from five WheelViews added side by side to a given ViewGroup, and
 * hides the ones the chosen TimeType does not use. setPicker must run before any value is read: it
 * sets each wheel's adapter, start item and text size, and records the start year that getYear
 * adds back. Year and month changes rebuild the day wheel so its length matches the month. The
 * getters turn wheel indexes back into numbers and format them as strings.
 */
package com.valvador.goglbo.view.pickerview.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间转轮：在 timepicker 里放年、月、日、时、分五个 WheelView，按类型显示其中几个。
 * 月份与 Calendar 一样从 0 开始；年份范围取 WheelTime 的 START_YEAR ~ END_YEAR
 */
public class ChangeWheelTime {

    private View view;
    private Context context;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    private int startYear;

    /** 转轮文字大小 */
    public int textSize;

    /**
     * The view passed in must be a ViewGroup. ALL falls to the default branch and keeps all five
     * wheels visible. The listeners are attached here, so setPicker's own setCurrentItem calls on
     * year and month already run updateDays before setPicker sets the day adapter again.
     */
    public ChangeWheelTime(View view, TimeType.Type type, Context context) {
        this.view = view;
        this.context = context;
        wv_year = addWheel();
        wv_month = addWheel();
        wv_day = addWheel();
        wv_hours = addWheel();
        wv_mins = addWheel();

        switch (type) {
            case YEAR_MONTH_DAY:
                wv_hours.setVisibility(View.GONE);
                wv_mins.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                wv_year.setVisibility(View.GONE);
                break;
            case HOURS_MINS:
                wv_year.setVisibility(View.GONE);
                wv_month.setVisibility(View.GONE);
                wv_day.setVisibility(View.GONE);
                break;
            case DAY_HOUR_MIN:
                wv_year.setVisibility(View.GONE);
                wv_month.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // 年、月变化时更新当月天数
        OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wv_year.addChangingListener(dayUpdater);
        wv_month.addChangingListener(dayUpdater);
    }

    /**
     * Zero width with weight 1 makes the visible wheels share the width evenly; wheels set to GONE
     * take no share.
     */
    private WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        ((ViewGroup) view).addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setPicker(int year, int month, int day) {
        setPicker(year, month, day, 0, 0);
    }

    /**
     * @param month 0 ~ 11
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        startYear = WheelTime.getSTART_YEAR();
        int endYear = WheelTime.getEND_YEAR();
        // Clamps the year so the index year - startYear is valid; with the range 1950 to 2100, a
        // year of 1900 becomes 1950, which is index 0.
        year = Math.max(startYear, Math.min(endYear, year));

        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear, "%d"));
        wv_year.setCurrentItem(year - startYear);

        wv_month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        // month is used directly as the index because the adapter starts at 1, so index 0 shows
        // 01.
        wv_month.setCurrentItem(month);

        // daysOfMonth takes the same 0-based month; day is 1-based and clamped to the month
        // length, so day 31 with month 3 (April) gives 30 and index 29.
        int days = daysOfMonth(year, month);
        wv_day.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
        wv_day.setCurrentItem(Math.min(day, days) - 1);

        wv_hours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        // Hours and minutes are used directly as indexes because their ranges start at 0.
        wv_hours.setCurrentItem(h);

        wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wv_mins.setCurrentItem(m);

        // textSize is copied only here, so it must be set before setPicker to take effect.
        wv_year.TEXT_SIZE = textSize;
        wv_month.TEXT_SIZE = textSize;
        wv_day.TEXT_SIZE = textSize;
        wv_hours.TEXT_SIZE = textSize;
        wv_mins.TEXT_SIZE = textSize;
    }

    /**
     * setAdapter keeps the day index, so only a day past the new month end is pulled back; index
     * 30 (the 31st) becomes 29 when switching to April.
     */
    private void updateDays() {
        int days = daysOfMonth(getYear(), wv_month.getCurrentItem());
        int day = wv_day.getCurrentItem();
        wv_day.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
        if (day > days - 1) {
            wv_day.setCurrentItem(days - 1);
        }
    }

    /**
     * GregorianCalendar months are 0-based like the month wheel index, and getActualMaximum counts
     * leap years, so month 1 gives 28 or 29.
     */
    private static int daysOfMonth(int year, int month) {
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
        wv_hours.setCyclic(cyclic);
        wv_mins.setCyclic(cyclic);
    }

    private int getYear() {
        // Index 0 of the year wheel is the startYear recorded by the last setPicker call.
        return startYear + wv_year.getCurrentItem();
    }

    private int getMonth() {
        // Month and day indexes are 0-based, so one is added; hours and minutes equal their index.
        return wv_month.getCurrentItem() + 1;
    }

    private int getDay() {
        return wv_day.getCurrentItem() + 1;
    }

    private int getHour() {
        return wv_hours.getCurrentItem();
    }

    private int getMinute() {
        return wv_mins.getCurrentItem();
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public String getTime() {
        // Locale.US keeps the digits ASCII whatever the device locale; fields are zero-padded, so
        // hour 9 and minute 5 give 09:05.
        return String.format(Locale.US, "%d-%02d-%02d %02d:%02d", getYear(), getMonth(), getDay(), getHour(), getMinute());
    }

    /**
     * yyyy-MM-dd
     */
    public String getYearMonthDay() {
        return String.format(Locale.US, "%d-%02d-%02d", getYear(), getMonth(), getDay());
    }

    /**
     * yyyy-MM
     */
    public String getYearMonth() {
        return String.format(Locale.US, "%d-%02d", getYear(), getMonth());
    }

    /**
     * yyyy
     */
    public String getYearText() {
        return String.valueOf(getYear());
    }

    /**
     * MM-dd
     */
    public String getMonthDay() {
        return String.format(Locale.US, "%02d-%02d", getMonth(), getDay());
    }

    /**
     * MM
     */
    public String getMonthText() {
        return String.format(Locale.US, "%02d", getMonth());
    }

    /**
     * dd
     */
    public String getDayText() {
        return String.format(Locale.US, "%02d", getDay());
    }

    /**
     * MM-dd HH:mm
     */
    public String getMonthDayHourMinute() {
        return String.format(Locale.US, "%02d-%02d %02d:%02d", getMonth(), getDay(), getHour(), getMinute());
    }

    /**
     * HH:mm
     */
    public String getHourMinute() {
        return String.format(Locale.US, "%02d:%02d", getHour(), getMinute());
    }

    /**
     * dd HH:mm
     */
    public String getDayHourMinute() {
        return String.format(Locale.US, "%02d %02d:%02d", getDay(), getHour(), getMinute());
    }
}
