/*
 * Holds the year range shared by every time picker in static fields, 1950 to 2100 by default; a
 * change affects later setPicker calls of any ChangeWheelTime.
 */
package com.valvador.goglbo.view.pickerview.utils;

/**
 * 时间转轮可选的年份范围
 */
public class WheelTime {

    private static int START_YEAR = 1950, END_YEAR = 2100;

    public static int getSTART_YEAR() {
        return START_YEAR;
    }

    public static void setSTART_YEAR(int sTART_YEAR) {
        START_YEAR = sTART_YEAR;
    }

    public static int getEND_YEAR() {
        return END_YEAR;
    }

    public static void setEND_YEAR(int eND_YEAR) {
        END_YEAR = eND_YEAR;
    }
}
