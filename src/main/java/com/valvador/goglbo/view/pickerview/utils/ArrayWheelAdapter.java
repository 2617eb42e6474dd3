/*
 * Feeds a WheelView from a list, showing each element through its toString; the list is kept by
 * reference, so later changes to it show on the next measure or draw.
 */
package com.valvador.goglbo.view.pickerview.utils;

import java.util.ArrayList;

/**
 * 以列表为数据的 WheelAdapter；列表可在外部修改，WheelView 下次绘制时读到新内容
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private ArrayList<T> items;

    public ArrayWheelAdapter(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes give null, which WheelView skips when measuring and drawing.
        if (index >= 0 && index < items.size()) {
            return items.get(index).toString();
        }
        return null;
    }
}
