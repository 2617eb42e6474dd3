/*
 * Base fragment that takes the App from the attached context; mApp is null until onAttach, so
 * getLanguageId before attach throws.
 */
package com.valvador.goglbo.base;

import android.content.Context;

import lib.frame.base.BaseFrameFragment;

public class BaseFragment extends BaseFrameFragment {

    protected App mApp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mApp = (App) context.getApplicationContext();
    }

    /**
     * 网页地址里的语言 id: 1 英文, 2 中文, 3 日文
     */
    public String getLanguageId() {
        return mApp.getLanguageCode();
    }
}
