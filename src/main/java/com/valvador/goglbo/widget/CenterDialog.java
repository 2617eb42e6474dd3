/*
 * Abstract dialog that reuses UserDialog's setup, then places the window at the screen centre,
 * sized to its content, with the platform dialog animation.
 */
package com.valvador.goglbo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 居中显示的弹窗，用法同 BottomDialog
 */
public abstract class CenterDialog extends UserDialog {

    public CenterDialog(Context context) {
        super(context);
    }

    /**
     * Runs after super.initDialog so these attributes replace the ones set there; lp.y is cleared
     * so gravity alone decides the vertical position.
     */
    @Override
    public void initDialog() {
        super.initDialog();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setWindowAnimations(android.R.style.Animation_Dialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = 0;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }
}
