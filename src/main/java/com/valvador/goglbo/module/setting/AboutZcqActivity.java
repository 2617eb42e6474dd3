/*
 * Shows the installed version and, when an update is flagged, a tip and a dialog that opens the
 * download address. Version data comes from four cached strings; if any is empty, initView asks
 * the server under tag 1 and onHttpCallBack fills the fields from the reply. initData reads only
 * the cached flag, so the tip comes either from the cache at start or from the reply later.
 * onClick uses isUpdate, versionNo, content and appUrl as they stand, holding whichever of the
 * cache or the reply arrived.
 */
package com.valvador.goglbo.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.VersionBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.widget.CustomDialog;

import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.utils.SysTools;

public class AboutZcqActivity extends BaseActivity {
    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_about_zcq;
    }

    private TextView versionName;
    private LinearLayout myCollect_layout;
    private TextView version_tips;
    private TextView text_version;
    /**
     * These hold the cached update flag (compared against "1"), the version number, the text shown
     * in the update dialog and the download address. An empty string means nothing was cached.
     */
    private String isUpdate, versionNo, content, appUrl;
    private VersionBean versionBean;

    @Override
    protected void initView() {
        super.initView();
        myCollect_layout = $(R.id.myCollect_layout);
        myCollect_layout.setOnClickListener(this);
        versionName = $(R.id.versionName);
        version_tips = $(R.id.version_tips);
        text_version = $(R.id.text_version);
        isUpdate = SpHelper.getInstance(this).getString("isLast", "");
        versionNo = SpHelper.getInstance(this).getString("versionNo", "");
        content = SpHelper.getInstance(this).getString("content", "");
        appUrl = SpHelper.getInstance(this).getString("appUrl", "");
        // A request goes out when any one of the four values is missing, even if the others are
        // cached. The reply is handled in onHttpCallBack under tag 1.
        if (TextUtils.isEmpty(isUpdate) || TextUtils.isEmpty(versionNo) || TextUtils.isEmpty(content) || TextUtils.isEmpty(appUrl))
        {
            LogicRequest.updateVersion(1, SysTools.getVersionName(mContext), getHttpHelper());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The version label is "V" followed by the installed version name.
        versionName.setText("V" + SysTools.getVersionName(mContext));
        text_version.setText(getResources().getString(R.string.app_name) + SysTools.getVersionName(mContext));
        // An empty flag leaves the tip at its layout default, and the server reply may set it
        // later.
        if (!TextUtils.isEmpty(isUpdate)) {
            if (isUpdate.equals("1")) {
                version_tips.setVisibility(View.VISIBLE);
            } else {
                version_tips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHttpCallBack(int status, int tag, String msg, Object obj, HttpResult result) {
        super.onHttpCallBack(status, tag, msg, obj, result);
        if (tag == 1) {
            versionBean = (VersionBean) HttpResult.getResults(result);
            if (versionBean != null) {
                // The check covers versionNo, content and isUpdate. When it passes, all four
                // fields, appUrl included, are taken from the reply.
                if (TextUtils.isEmpty(versionNo) || TextUtils.isEmpty(content) || TextUtils.isEmpty(isUpdate)) {
                    versionNo = versionBean.versionNo;
                    isUpdate = versionBean.isLast;
                    content = versionBean.content;
                    appUrl = versionBean.appUrl;
                    // TextUtils.equals also accepts a null isLast from the reply, which hides the
                    // tip.
                    version_tips.setVisibility(TextUtils.equals(isUpdate, "1") ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.myCollect_layout:
                // A tap does nothing unless the flag is exactly "1".
                if (isUpdate.equals("1")) {
                    final CustomDialog customDialog = new CustomDialog(this);
                    // The title is the update label followed by the version number.
                    customDialog.setTitle(getResources().getString(R.string.update_ticker) + versionNo);
                    customDialog.setMessage(content);
                    customDialog.show();
                    customDialog.setYesOnclickListener(getString(R.string.download), new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            // Without a server response, fall back to the cached download address
                            String url = versionBean != null ? versionBean.appUrl : appUrl;
                            // A null or empty address becomes an empty string, so Uri.parse is
                            // never handed null.
                            Uri uri = Uri.parse(!TextUtils.isEmpty(url) ? url : "");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            customDialog.dismiss();
                            startActivity(intent);
                        }
                    });
                    customDialog.setNoOnclickListener(getString(R.string.canneldown), new CustomDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            customDialog.dismiss();
                        }
                    });
                }
                break;

        }
    }

}
