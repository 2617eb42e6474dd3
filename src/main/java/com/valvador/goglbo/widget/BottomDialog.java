/*
 * Abstract dialog that keeps UserDialog's window setup as it is and adds nothing.
 */
package com.valvador.goglbo.widget;

import android.content.Context;

/**
 * 底部弹出的选择框，同 UserDialog（全宽、从底部滑入）
 */
public abstract class BottomDialog extends UserDialog {

    public BottomDialog(Context context) {
        super(context);
    }
}
