/*
 * Reuses the phone registration flow for email: its own layout, type "2", a null dial code, and an
 * empty initCountry so no country picker is set up.
 */
package com.valvador.goglbo.module.account.register.fragment;

import com.valvador.goglbo.R;

/**
 * 邮箱注册: 和手机号注册一样, 没有区号
 */
public class RegisterEmailFragment extends RegisterPhoneFragment {

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.fragment_register_email;
    }

    @Override
    protected void initCountry() {
    }

    @Override
    protected String getRegisterType() {
        return "2";
    }

    @Override
    protected String getIntlNumber() {
        return null;
    }
}
