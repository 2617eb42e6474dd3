/*
 * Registers an account and then signs it in by chaining requests through onHttpCallBack by type: 1
 * (code sent) starts the countdown, 2 (code checked) registers, 3 (registered) logs in with the
 * same credentials, 4 saves the login and fetches user info, and 5 saves the user and opens the
 * next screen using LoginActivity's helpers. The "isNeedCode" pref decides whether the code check
 * runs at all. Subclasses change the account kind through getRegisterType, getIntlNumber and
 * initCountry.
 */
package com.valvador.goglbo.module.account.register.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.base.BaseFragment;
import com.valvador.goglbo.base.auth.GoogleManager;
import com.valvador.goglbo.bean.CountryBean;
import com.valvador.goglbo.bean.LoginBean;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.account.base.InternationalActivity;
import com.valvador.goglbo.module.account.login.LoginActivity;
import com.valvador.goglbo.module.account.register.RegisterManagerActivity;

import java.util.Arrays;

import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.utils.UIHelper;

/**
 * 手机号注册: 发验证码, 校验, 设密码, 注册, 然后登录
 */
public class RegisterPhoneFragment extends BaseFragment {
    private EditText register_account, register_code, register_password, register_invite;
    private TextView register_send_code, register_country_code;
    private ImageView register_flag;
    private String sendText;
    private CountDownTimer timer;
    /**
     * Set when a code is sent and passed again to register; it stays null if no code was sent from
     * this fragment.
     */
    private String secretKey;
    /**
     * Captured on submit, so the later replies (types 2 and 3) register and log in with exactly
     * those values even if the fields change meanwhile.
     */
    private String mAccount, mPassword, mCode;
    /**
     * Login reply kept until the user-info reply (type 5) needs it.
     */
    private LoginBean loginBean;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.fragment_register_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        register_account = $(R.id.register_account);
        register_code = $(R.id.register_code);
        register_password = $(R.id.register_password);
        register_invite = $(R.id.register_invite);
        register_send_code = $(R.id.register_send_code);
        register_send_code.setOnClickListener(this);
        sendText = register_send_code.getText().toString();
        $(R.id.register_submit).setOnClickListener(this);
        $(R.id.register_facebook).setOnClickListener(this);
        $(R.id.register_google).setOnClickListener(this);
        // Called last as a hook, so a subclass can skip country setup by overriding it empty.
        initCountry();
    }

    /**
     * 区号, 默认是启动时按位置取到的
     */
    protected void initCountry() {
        $(R.id.register_country_layout).setOnClickListener(this);
        register_country_code = $(R.id.register_country_code);
        register_flag = $(R.id.register_flag);
        String countryCode = SpHelper.getInstance(mContext).getString("defaultCode", "");
        String fileUrl = SpHelper.getInstance(mContext).getString("fileUrl", "");
        // Falls back to "+65" and the default flag when the "defaultCode" or "fileUrl" prefs are
        // empty.
        register_country_code.setText(!TextUtils.isEmpty(countryCode) ? countryCode : "+65");
        LogicImgShow.getInstance(mContext).showImage(!TextUtils.isEmpty(fileUrl) ? fileUrl : "", register_flag, R.mipmap.defult_flag);
    }

    /**
     * 注册方式: "1" 手机, "2" 邮箱
     */
    protected String getRegisterType() {
        return "1";
    }

    protected String getIntlNumber() {
        // Reads the displayed dial code, so it relies on initCountry having bound
        // register_country_code.
        return register_country_code.getText().toString();
    }

    @Override
    protected void initData() {
        super.initData();
        // 是否需要验证码, RegisterManagerActivity 收到后存为 isNeedCode / commitLoginCode
        LogicRequest.isNeedVerifyCode(5141, mContext.getHttpHelper());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.register_country_layout:
                goToActivity(InternationalActivity.class, "sd", null, 400);
                break;
            case R.id.register_send_code: {
                String account = register_account.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    DisplayToast(R.string.not_full);
                    return;
                }
                String dTime = String.valueOf(System.currentTimeMillis());
                // The same MD5 key as the login screen; it is kept in secretKey for the register
                // call.
                secretKey = LoginActivity.sign(account, dTime);
                // Request type 1; on success, case 1 starts the countdown.
                LogicRequest.sentCode(1, getIntlNumber(), secretKey, dTime, account, getRegisterType(), getHttpHelper());
            }
            break;
            case R.id.register_submit: {
                mAccount = register_account.getText().toString().trim();
                mCode = register_code.getText().toString().trim();
                mPassword = register_password.getText().toString().trim();
                // The default "1" means a missing pref requires a code; only an exact "0" skips
                // the check.
                boolean needCode = !TextUtils.equals("0", SpHelper.getInstance(mContext).getString("isNeedCode", "1"));
                // The code must be filled in only when needCode is true.
                if (TextUtils.isEmpty(mAccount) || TextUtils.isEmpty(mPassword) || (needCode && TextUtils.isEmpty(mCode))) {
                    DisplayToast(R.string.not_full);
                    return;
                }
                mContext.HideKeyboard();
                if (needCode) {
                    // Request type 2; on success, case 2 calls register(mCode).
                    LogicRequest.checkSms(2, mAccount, mCode, getRegisterType(), getHttpHelper());
                } else {
                    // Without a check, the stored "commitLoginCode" is sent in place of a typed
                    // code, or "" when it is absent.
                    register(SpHelper.getInstance(mContext).getString("commitLoginCode", ""));
                }
            }
            break;
            case R.id.register_facebook:
                // 结果由 RegisterManagerActivity 注册的回调处理 (facebookLogin)
                LoginManager.getInstance().logInWithReadPermissions(mContext, Arrays.asList("public_profile"));
                break;
            case R.id.register_google:
                GoogleManager.getInstance().initGoogle(mContext);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(GoogleManager.getInstance().getSignInIntent(), GoogleManager.RC_SIGN_IN);
                break;
            default:
                break;
        }
    }

    private void register(String smsCode) {
        // An empty invite is sent as null; the channel is read from the host activity, which must
        // be a BaseActivity.
        String invite = register_invite.getText().toString().trim();
        LogicRequest.register(3, mPassword, getIntlNumber(), mAccount, smsCode, getRegisterType(),
                TextUtils.isEmpty(invite) ? null : invite, secretKey, ((BaseActivity) mContext).getChannel(), getHttpHelper());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GoogleManager.RC_SIGN_IN) {
            ((RegisterManagerActivity) mContext).handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        } else if (requestCode == 400 && resultCode == android.app.Activity.RESULT_OK && data != null) {
            String tag = data.getStringExtra("tag");
            if (TextUtils.equals("11", tag)) {
                CountryBean.HotBean countryBean = (CountryBean.HotBean) data.getSerializableExtra("countryBean");
                register_country_code.setText(countryBean.intlNumber);
                LogicImgShow.getInstance(mContext).showImage(countryBean.fileUrl, register_flag);
            } else if (TextUtils.equals("22", tag)) {
                CountryBean.NotHotBean.CountryValue countryBean = (CountryBean.NotHotBean.CountryValue) data.getSerializableExtra("countryBean");
                register_country_code.setText(countryBean.intlNumber);
                LogicImgShow.getInstance(mContext).showImage(countryBean.fileUrl, register_flag);
            }
        }
    }

    @Override
    public void onHttpCallBack(int status, int requestType, String message, Object obj, HttpResult result) {
        super.onHttpCallBack(status, requestType, message, obj, result);
        switch (requestType) {
            case 1:     // 验证码已发送
                startTimer();
                break;
            case 2:     // 验证码正确
                register(mCode);
                break;
            case 3:     // 注册成功, 登录
                // Request type 4, using the account and password captured on submit.
                LogicRequest.loginIn(4, getRegisterType(), mAccount, mPassword, getHttpHelper());
                break;
            case 4:
                loginBean = (LoginBean) HttpResult.getResults(result);
                if (loginBean != null) {
                    // Saved before the user-info request (type 5), which is sent with
                    // loginBean.token.
                    LoginActivity.saveLoginData(mContext, loginBean);
                    LogicRequest.userInfo(5, loginBean.token, getHttpHelper());       // 获取用户信息
                }
                break;
            case 5:
                UserInfo userInfo = (UserInfo) HttpResult.getResults(result);
                if (userInfo != null && loginBean != null) {
                    LoginActivity.saveUserInfo(userInfo, loginBean);
                    // goNext clears the task, and the host activity is then finished.
                    LoginActivity.goNext(mContext, loginBean);
                    mContext.finish();
                }
                break;
        }
    }

    @Override
    public void onHttpErrorCallBack(int status, int requestType, String message, Object obj, HttpResult result) {
        super.onHttpErrorCallBack(status, requestType, message, obj, result);
        if (!TextUtils.isEmpty(message)) {
            UIHelper.ToastMessage(mContext, message);
        }
    }

    private void startTimer() {
        register_send_code.setEnabled(false);
        // A 60 second countdown in 1 second ticks, showing whole seconds left, with the button
        // disabled until onFinish.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                register_send_code.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                register_send_code.setEnabled(true);
                register_send_code.setText(sendText);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating the button after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
