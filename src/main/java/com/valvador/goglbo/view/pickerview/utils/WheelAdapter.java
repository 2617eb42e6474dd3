/*
 * Data source for WheelView: the item count and each item's text by index, where a null text is
 * skipped.
 */
package com.valvador.goglbo.view.pickerview.utils;

/**
 * WheelView 的数据
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);
}
