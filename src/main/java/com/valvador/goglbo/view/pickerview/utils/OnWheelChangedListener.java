/*
 * Callback a WheelView invokes with its old and new current index each time the current item
 * changes.
 */
package com.valvador.goglbo.view.pickerview.utils;

/**
 * WheelView 当前项变化的回调
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
