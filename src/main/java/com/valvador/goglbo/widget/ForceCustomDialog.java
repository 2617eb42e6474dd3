/*
 * Update dialog with the cancel button hidden, leaving only the confirm button.
 */
package com.valvador.goglbo.widget;

import android.content.Context;
import android.view.View;

/**
 * 强制更新提示框：只有下载按钮
 */
public class ForceCustomDialog extends CustomDialog {

    public ForceCustomDialog(Context context) {
        super(context);
        no.setVisibility(View.GONE);
    }
}
