/*
 * Base activity that keeps a typed App reference and exposes the install channel read from
 * manifest metadata and the language id taken from App.
 */
package com.valvador.goglbo.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valvador.goglbo.bean.VersionBean;

import lib.frame.base.BaseFrameActivity;

public class BaseActivity extends BaseFrameActivity {

    protected App mApp;
    protected VersionBean mBaseVersionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set for anything super.onCreate calls
        // back into.
        mApp = (App) getApplication();
        super.onCreate(savedInstanceState);
    }

    /**
     * 渠道号: manifest 里 application 的 meta-data "UMENG_CHANNEL", 没有时为 ""
     */
    public String getChannel() {
        try {
            // Reads the channel from this app's own application metadata; a missing key or missing
            // metadata falls through to the empty string.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 网页地址里的语言 id: 1 英文, 2 中文, 3 日文
     */
    public String getLanguageId() {
        return mApp.getLanguageCode();
    }
}
