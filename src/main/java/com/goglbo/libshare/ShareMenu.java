/*
 * Builds a bottom share menu entirely in code: one equal-width row of platform labels, a thin
 * divider and a cancel label, all inside a focusable PopupWindow. ViewBuilder gathers the
 * activity, share content, size and dimming options, and create() builds the views at once.
 * showAtLocation can dim the activity window, and any dismissal restores full opacity. Tapping a
 * label runs share, which checks the target package, builds a plain-text send intent, starts it,
 * and reports exactly one status to the callback if one is set.
 */
package com.goglbo.libshare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享菜单: a bottom menu of the share platforms (built in code). Picking one sends an ACTION_SEND text share
 * (description and link) to that platform's app, then reports to the ShareStatusCallback:
 * 1 = the share was handed to the app, -1 = it failed (message says why), -2 = the app is not installed,
 * -3 = the app is installed but takes no such share. Cancel just closes the menu.
 */
public class ShareMenu {
    /**
     * PLATFORMS, NAMES and PACKAGES are parallel arrays read with the same index, so they must
     * keep the same length and order; the loop runs to PLATFORMS.length, so a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.WHATSAPP, SHARE_MEDIA.INSTAGRAM,
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.LINE};
    private static final String[] NAMES = {"Facebook", "WhatsApp", "Instagram", "WeChat", "LINE"};
    private static final String[] PACKAGES = {"com.facebook.katana", "com.whatsapp", "com.instagram.android",
            "com.tencent.mm", "jp.naver.line.android"};

    private final Activity activity;
    private final ShareData shareData;
    private final boolean backgroundDark;
    private final float bgDarkAlpha;
    private final PopupWindow popupWindow;
    private ShareStatusCallback shareCallBack;

    private ShareMenu(ViewBuilder builder) {
        activity = builder.activity;
        shareData = builder.shareData;
        backgroundDark = builder.backgroundDark;
        bgDarkAlpha = builder.bgDarkAlpha;
        // Padding is 16 density-independent pixels converted to pixels, e.g. density 2.0 gives 32
        // px; the cast truncates any fraction.
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout platforms = new LinearLayout(activity);
        platforms.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PLATFORMS.length; i++) {
            // Copied into a final local because the click lambda can only capture an effectively
            // final variable, not the loop counter.
            final int index = i;
            TextView item = new TextView(activity);
            item.setText(NAMES[i]);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, pad, 0, pad);
            item.setOnClickListener(v -> share(PLATFORMS[index], PACKAGES[index]));
            // Zero width with weight 1 splits the row evenly, so five labels each take a fifth of
            // the width.
            platforms.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        content.addView(platforms, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(activity);
        divider.setBackgroundColor(0xFFEEEEEE);
        // The divider is about one dp high but never under 1 px: density 0.75 truncates to 0,
        // which max raises to 1.
        content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        TextView cancel = new TextView(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(0xFF999999);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, pad, 0, pad);
        cancel.setOnClickListener(v -> dissmiss());
        content.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Focusable is true; with a background drawable set and outside touch enabled, a tap
        // outside the menu closes it.
        popupWindow = new PopupWindow(content, builder.width, builder.height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Runs on every dismissal, whether by cancel, outside tap or back, and resets the window
        // alpha to 1 even if it was never dimmed.
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    /**
     * Dims before showing, so the window is already darkened when the menu appears; with the
     * default bgDarkAlpha of 1, enabling dimming changes nothing visible. Returns this for
     * chaining.
     */
    public ShareMenu showAtLocation(View parent, int gravity, int x, int y) {
        if (backgroundDark) {
            setBackgroundAlpha(bgDarkAlpha);
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * May be set after create; while it is null, callBack drops every result.
     */
    public void setShareCallBack(ShareStatusCallback shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    /**
     * Each check returns right after reporting, so one tap yields exactly one status. The menu
     * stays open afterwards, because this method does not dismiss it.
     */
    private void share(SHARE_MEDIA platform, String packageName) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callBack(platform, -2, "App not installed");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle());
        // The body is only the link when the description is null or empty; otherwise it is the
        // description, a line break, then the link, e.g. description Hi and link u give Hi,
        // newline, u.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(shareData.getDescription())
                ? shareData.getShareUrl() : shareData.getDescription() + "\n" + shareData.getShareUrl());
        // resolveActivity returns null when no activity in that package accepts a text/plain send.
        if (intent.resolveActivity(pm) == null) {
            callBack(platform, -3, "App does not take this share");
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // The exception message can be null and is passed on unchanged.
            callBack(platform, -1, e.getMessage());
            return;
        }
        callBack(platform, 1, "");
    }

    private void callBack(SHARE_MEDIA platform, int status, String message) {
        if (shareCallBack != null) {
            shareCallBack.statusCallback(platform, status, message);
        }
    }

    /**
     * Changes the alpha of the whole activity window, not just the area behind the popup.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface ShareStatusCallback {
        void statusCallback(SHARE_MEDIA platform, int status, String message);
    }

    public static class ViewBuilder {
        private final Activity activity;
        private boolean backgroundDark;
        /**
         * With the default of 1, enabling the dark background alone does not dim; setBgDarkAlpha
         * must also be given a value below 1.
         */
        private float bgDarkAlpha = 1f;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Defaults to an empty ShareData, so without setShareData the send intent carries a null
         * subject and null text; passing null here makes share throw when it reads the getters.
         */
        private ShareData shareData = new ShareData();

        public ViewBuilder(Activity activity) {
            this.activity = activity;
        }

        public ViewBuilder enableBackgroundDark(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public ViewBuilder setBgDarkAlpha(float bgDarkAlpha) {
            this.bgDarkAlpha = bgDarkAlpha;
            return this;
        }

        public ViewBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public ViewBuilder setShareData(ShareData shareData) {
            this.shareData = shareData;
            return this;
        }

        /**
         * Each call builds a new menu and new views from the builder's current values.
         */
        public ShareMenu create() {
            return new ShareMenu(this);
        }
    }
}
