/*
 * Serves the integers from minValue to maxValue inclusive to a WheelView, each formatted with a
 * String.format pattern such as %02d.
 */
package com.valvador.goglbo.view.pickerview.utils;

import java.util.Locale;

/**
 * 数字区间 [minValue, maxValue] 的 WheelAdapter
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 1 to 12 gives 12 items, and maxValue equal to minValue - 1 gives 0.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 maps to minValue; with 1 to 12 and %02d, index 2 gives 03.
            return String.format(Locale.US, format, minValue + index);
        }
        return null;
    }
}
