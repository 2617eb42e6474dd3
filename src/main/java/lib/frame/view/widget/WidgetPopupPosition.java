/*
 * Wraps a PopupWindow that is configured through the nested builder. The builder writes the
 * content view, size and dimming options into a private instance, and create builds the window
 * from them. Showing can dim the host activity's window by lowering its alpha, and the dismiss
 * listener restores full opacity. showAtLocation and dissmiss need create to have run first,
 * because the window is only made in build.
 */
package lib.frame.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 封装, 可在显示时把背景变暗
 */
public class WidgetPopupPosition {

    private Context mContext;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean isBackgroundDark;
    /**
     * Window alpha used while the popup is open with dimming on; 1 leaves the window unchanged,
     * and lower values make it darker.
     */
    private float mBackgroundDarkAlpha = 0.7f;
    private PopupWindow mPopupWindow;

    private WidgetPopupPosition(Context context) {
        mContext = context;
    }

    public WidgetPopupPosition showAtLocation(View parent, int gravity, int x, int y) {
        if (isBackgroundDark) setWindowAlpha(mBackgroundDarkAlpha);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity has a window to dim; with any other context the popup shows without
        // dimming.
        if (!(mContext instanceof Activity)) return;
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    private WidgetPopupPosition build() {
        // The last argument makes the popup focusable, so it takes input while it is open.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
        // The transparent background leaves the content's own look. Together with
        // setOutsideTouchable, a tap outside the popup closes it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> {
            // Restores full opacity however the popup was closed, whether through dissmiss or an
            // outside tap.
            if (isBackgroundDark) setWindowAlpha(1f);
        });
        return this;
    }

    public static class PopupWindowBuilder {
        private final WidgetPopupPosition mPopup;

        public PopupWindowBuilder(Context context) {
            mPopup = new WidgetPopupPosition(context);
        }

        public PopupWindowBuilder setView(View view) {
            mPopup.mContentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mPopup.mWidth = width;
            mPopup.mHeight = height;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mPopup.isBackgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mPopup.mBackgroundDarkAlpha = alpha;
            return this;
        }

        public WidgetPopupPosition create() {
            return mPopup.build();
        }
    }
}
