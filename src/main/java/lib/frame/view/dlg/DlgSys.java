/*
 * Builds material-dialogs dialogs from plain strings and DialogInterface listeners. The short show
 * passes no custom view, shows the dialog and returns it. The long show only builds it, leaving
 * the caller to show it.
 */
package lib.frame.view.dlg;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 系统风格对话框（material-dialogs），左边取消按钮，右边确定按钮
 */
public class DlgSys {

    /**
     * 创建并显示对话框
     */
    public static MaterialDialog show(Context context, String title, String content,
                                      String negText, DialogInterface.OnClickListener negListener,
                                      String posText, DialogInterface.OnClickListener posListener) {
        MaterialDialog dialog = show(context, title, content, null, negText, negListener, posText, posListener);
        dialog.show();
        return dialog;
    }

    /**
     * 创建对话框（可带自定义 View），由调用者显示
     */
    public static MaterialDialog show(Context context, String title, String content, View customView,
                                      String negText, final DialogInterface.OnClickListener negListener,
                                      String posText, final DialogInterface.OnClickListener posListener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // Null or empty strings leave that part of the builder unset.
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.content(content);
        }
        if (customView != null) {
            // false keeps the custom view out of a scroll view wrapper.
            builder.customView(customView, false);
        }
        if (!TextUtils.isEmpty(negText)) {
            builder.negativeText(negText);
        }
        if (!TextUtils.isEmpty(posText)) {
            builder.positiveText(posText);
        }
        if (negListener != null) {
            // Adapts the material-dialogs button callback to the DialogInterface listener, passing
            // the dialog and a fixed BUTTON_NEGATIVE code.
            builder.onNegative((dialog, which) -> negListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
        }
        if (posListener != null) {
            // Same adaptation for the positive button, with BUTTON_POSITIVE.
            builder.onPositive((dialog, which) -> posListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        }
        return builder.build();
    }
}
