/*
 * Holds the screen width and small helpers for short toasts and pixel view sizes.
 */
package lib.frame.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class UIHelper {

    /**
     * 屏幕宽度(px)，由 Activity/Application 启动时赋值
     */
    public static int scrW;

    public static void ToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置 View 的宽高(px)，-1 为 MATCH_PARENT
     */
    public static void setView(View v, int width, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            // A view without layout params gets fresh ones of the given size; otherwise the
            // existing object, margins and weights included, is kept and only resized.
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        v.setLayoutParams(lp);
    }
}
