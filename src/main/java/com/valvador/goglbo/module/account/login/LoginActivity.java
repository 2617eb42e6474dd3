/*
 * Signs a user in with a phone number (with dial code) or an email plus a password, or through
 * Facebook or Google, and resets a forgotten password with a sent code. Each route sends a
 * request, and its reply comes back to onHttpCallBack keyed by request type. A login reply (types
 * 1, 202, 203) is kept in loginBean and saved, and a user-info request (200) follows. That reply
 * is merged with loginBean, then goNext opens the next screen and this activity finishes.
 * registerType decides which input getAccount reads and whether getIntlNumber sends a dial code.
 * The static helpers are shared with the registration fragment.
 */
package com.valvador.goglbo.module.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.base.auth.GoogleManager;
import com.valvador.goglbo.bean.CountryBean;
import com.valvador.goglbo.bean.LoginBean;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.account.base.InternationalActivity;
import com.valvador.goglbo.module.account.info.InfoJobActivity;
import com.valvador.goglbo.module.account.info.InfoPersonalActivity;
import com.valvador.goglbo.module.account.info.InfoUploadActivity;
import com.valvador.goglbo.module.account.info.InfoWorkCountryActivity;
import com.valvador.goglbo.module.account.register.RegisterManagerActivity;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.userinfo.model.RongYunPush;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import lib.frame.bean.EventBase;
import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.Log;
import lib.frame.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录: 手机号(区号)或邮箱 + 密码, Facebook / Google 登录, 忘记密码
 */
public class LoginActivity extends BaseActivity {
    private TextView login_phone_tab, login_email_tab, login_country_code, login_send_code;
    private ImageView login_flag;
    private View login_phone_layout, login_code_layout, login_normal_layout, login_reset_layout;
    private EditText login_phone, login_email, login_code, login_password;
    /**
     * Read from the "ComeFrom" extra; when it equals "RegisterManagerActivity", the register
     * button finishes this screen instead of opening a second register screen on top.
     */
    private String comeFrom;
    /**
     * "1" 手机, "2" 邮箱
     */
    private String registerType = "1";
    /**
     * Original label of the send-code button, captured in initView so the countdown's onFinish can
     * restore it.
     */
    private String sendText;
    /**
     * Kept so onDestroy can cancel a countdown still running.
     */
    private CountDownTimer timer;
    /**
     * Created in setRootView, before any click, so the Facebook callback registered in onClick has
     * a manager and onActivityResult can forward every result to it.
     */
    private CallbackManager callbackManager;
    /**
     * Holds the login reply between the login request and the user-info reply (case 200); case 200
     * does nothing while it is null.
     */
    private LoginBean loginBean;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_login;
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void initView() {
        super.initView();
        comeFrom = getIntent().getStringExtra("ComeFrom");
        login_phone_tab = $(R.id.login_phone_tab);
        login_phone_tab.setOnClickListener(this);
        login_email_tab = $(R.id.login_email_tab);
        login_email_tab.setOnClickListener(this);
        login_phone_layout = $(R.id.login_phone_layout);
        $(R.id.login_country_layout).setOnClickListener(this);
        login_country_code = $(R.id.login_country_code);
        login_flag = $(R.id.login_flag);
        login_phone = $(R.id.login_phone);
        login_email = $(R.id.login_email);
        login_password = $(R.id.login_password);
        login_code_layout = $(R.id.login_code_layout);
        login_code = $(R.id.login_code);
        login_send_code = $(R.id.login_send_code);
        login_send_code.setOnClickListener(this);
        sendText = login_send_code.getText().toString();
        login_normal_layout = $(R.id.login_normal_layout);
        login_reset_layout = $(R.id.login_reset_layout);
        $(R.id.login_submit).setOnClickListener(this);
        $(R.id.login_forget).setOnClickListener(this);
        $(R.id.login_register).setOnClickListener(this);
        $(R.id.login_facebook).setOnClickListener(this);
        $(R.id.login_google).setOnClickListener(this);
        $(R.id.login_reset_submit).setOnClickListener(this);
        $(R.id.login_reset_back).setOnClickListener(this);

        // The default dial code and flag come from the "defaultCode" and "fileUrl" prefs; when
        // either is empty, "+65" and the default flag image are used.
        String countryCode = SpHelper.getInstance(mContext).getString("defaultCode", "");
        String fileUrl = SpHelper.getInstance(mContext).getString("fileUrl", "");
        login_country_code.setText(!TextUtils.isEmpty(countryCode) ? countryCode : "+65");
        LogicImgShow.getInstance(mContext).showImage(!TextUtils.isEmpty(fileUrl) ? fileUrl : "", login_flag, R.mipmap.defult_flag);
        // Start in phone mode with the normal login buttons; both calls touch views, so they must
        // come after the views are bound above.
        changeType("1");
        setReset(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_phone_tab:
                changeType("1");
                break;
            case R.id.login_email_tab:
                changeType("2");
                break;
            case R.id.login_country_layout:
                // Opens the country picker with request code 400; the chosen country comes back in
                // onActivityResult.
                goToActivity(InternationalActivity.class, "sd", null, 400);
                break;
            case R.id.login_submit: {
                String account = getAccount();
                String password = login_password.getText().toString().trim();
                // Both values are trimmed first, so whitespace-only input counts as empty and only
                // shows a toast.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    DisplayToast(R.string.not_full);
                    return;
                }
                HideKeyboard();
                // Request type 1; the reply is handled in onHttpCallBack case 1.
                LogicRequest.loginIn(1, registerType, account, password, getHttpHelper());
            }
            break;
            case R.id.login_forget:
                setReset(true);
                break;
            case R.id.login_reset_back:
                setReset(false);
                break;
            case R.id.login_send_code: {
                String account = getAccount();
                if (TextUtils.isEmpty(account)) {
                    DisplayToast(R.string.not_full);
                    return;
                }
                String dTime = String.valueOf(System.currentTimeMillis());
                // Request type 5; on success, case 5 starts the 60 second countdown.
                LogicRequest.sentSms(5, getIntlNumber(), sign(account, dTime), dTime, account, registerType, getHttpHelper());
            }
            break;
            case R.id.login_reset_submit: {
                String account = getAccount();
                String code = login_code.getText().toString().trim();
                String password = login_password.getText().toString().trim();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
                    DisplayToast(R.string.not_full);
                    return;
                }
                HideKeyboard();
                // In reset mode the password field holds the new password; on success, case 6
                // clears the code and returns to the normal layout.
                LogicRequest.setPwd(6, account, password, code, getIntlNumber(), registerType, getHttpHelper());
            }
            break;
            case R.id.login_register:
                // Going back by finish() avoids stacking a second register screen when this one
                // was opened from it.
                if (TextUtils.equals("RegisterManagerActivity", comeFrom)) {
                    finish();
                } else {
                    goToActivity(RegisterManagerActivity.class);
                }
                break;
            case R.id.login_facebook:
                // Registers the callback and then starts the login on every tap. On success the
                // Facebook user id is sent as request type 203, and it is skipped when empty.
                // Cancel logs out of the Facebook session.
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if (loginResult != null) {
                            String faceBookId = loginResult.getAccessToken().getUserId();
                            if (!TextUtils.isEmpty(faceBookId)) {
                                LogicRequest.facebookLogin(203, faceBookId, getChannel(), getHttpHelper());
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        LoginManager.getInstance().logOut();
                    }

                    @Override
                    public void onError(FacebookException e) {

                    }
                });
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                break;
            case R.id.login_google:
                GoogleManager.getInstance().initGoogle(mContext);
                // The result returns through onActivityResult with GoogleManager.RC_SIGN_IN.
                startActivityForResult(GoogleManager.getInstance().getSignInIntent(), GoogleManager.RC_SIGN_IN);
                break;
            default:
                break;
        }
    }

    /**
     * Sets registerType and shows either the phone layout (dial code plus number) or the email
     * field, coloring the active tab; the password field is shared by both modes.
     */
    private void changeType(String type) {
        registerType = type;
        boolean phone = TextUtils.equals("1", type);
        login_phone_layout.setVisibility(phone ? View.VISIBLE : View.GONE);
        login_email.setVisibility(phone ? View.GONE : View.VISIBLE);
        login_phone_tab.setTextColor(getResources().getColor(phone ? R.color.update_color : R.color.gray_828588));
        login_email_tab.setTextColor(getResources().getColor(phone ? R.color.gray_828588 : R.color.update_color));
    }

    /**
     * 忘记密码: 显示验证码, 用密码框设新密码
     */
    private void setReset(boolean reset) {
        // Reset mode shows the code input and reset buttons and hides the normal login buttons;
        // the account and password inputs stay in both modes.
        login_code_layout.setVisibility(reset ? View.VISIBLE : View.GONE);
        login_reset_layout.setVisibility(reset ? View.VISIBLE : View.GONE);
        login_normal_layout.setVisibility(reset ? View.GONE : View.VISIBLE);
    }

    private String getAccount() {
        // Only "1" reads the phone field; any other type reads the email field.
        return (TextUtils.equals("1", registerType) ? login_phone : login_email).getText().toString().trim();
    }

    private String getIntlNumber() {
        // Email mode sends a null dial code.
        return TextUtils.equals("1", registerType) ? login_country_code.getText().toString() : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the request-code checks, so Facebook results reach its callback
        // whatever their code.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == GoogleManager.RC_SIGN_IN) {
            // Sign-in failures surface as an ApiException inside handleSignInResult rather than
            // here.
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        } else if (requestCode == 400 && resultCode == RESULT_OK && data != null) {
            String tag = data.getStringExtra("tag");
            if (TextUtils.equals("11", tag)) {
                CountryBean.HotBean countryBean = (CountryBean.HotBean) data.getSerializableExtra("countryBean");
                login_country_code.setText(countryBean.intlNumber);
                LogicImgShow.getInstance(mContext).showImage(countryBean.fileUrl, login_flag);
            } else if (TextUtils.equals("22", tag)) {
                CountryBean.NotHotBean.CountryValue countryBean = (CountryBean.NotHotBean.CountryValue) data.getSerializableExtra("countryBean");
                login_country_code.setText(countryBean.intlNumber);
                LogicImgShow.getInstance(mContext).showImage(countryBean.fileUrl, login_flag);
            }
        }
    }

    /**
     * google登录回调
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, which is only logged below; an
            // empty account id sends nothing.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (!TextUtils.isEmpty(account.getId())) {
                // Request type 202; the reply is handled in onHttpCallBack case 202.
                LogicRequest.googleLogin(202, account.getId(), getChannel(), getHttpHelper());       // google登录
            }
        } catch (ApiException e) {
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestType, String message, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, requestType, message, obj, result);
        switch (requestType) {
            case 1:
                loginBean = (LoginBean) HttpResult.getResults(result);
                if (loginBean != null) {
                    // A password login clears both social flags, so case 200 skips push
                    // registration.
                    mApp.config.isGoogleLogin = false;
                    mApp.config.isFaceBookLogin = false;
                    setLoginData();
                }
                break;
            case 202:
                loginBean = (LoginBean) HttpResult.getResults(result);
                if (loginBean != null) {
                    // Only the Google flag is set here; the Facebook flag keeps its earlier value.
                    mApp.config.isGoogleLogin = true;
                    setLoginData();
                }
                break;
            case 203:
                loginBean = (LoginBean) HttpResult.getResults(result);
                if (loginBean != null) {
                    mApp.config.isFaceBookLogin = true;
                    setLoginData();
                }
                break;
            case 200:
                UserInfo userInfo = (UserInfo) HttpResult.getResults(result);
                // Both replies are needed: userInfo from this request and loginBean from the
                // earlier login reply.
                if (userInfo != null && loginBean != null) {
                    saveUserInfo(userInfo, loginBean);
                    // Only after a Facebook or Google login, and only when isFirstLogin is "0", is
                    // push registration (204) requested before moving on.
                    if (mApp.config.isFaceBookLogin || mApp.config.isGoogleLogin) {
                        if (TextUtils.equals("0", loginBean.isFirstLogin)) {
                            LogicRequest.registerPush(204, loginBean.rongCloudId, loginBean.token, getHttpHelper());
                        }
                    }
                    goNext(this, loginBean);
                    finish();
                }
                break;
            case 204:
                RongYunPush rongYunPush = (RongYunPush) HttpResult.getResults(result);
                if (rongYunPush != null) {
                    // Posts event code 4915 with the push data, stores its title under
                    // "pushAlertSys" and raises the "systemNum" counter, which starts from 0 when
                    // missing, so the first time it becomes 1.
                    EventBus.getDefault().post(new EventBase(4915, rongYunPush));
                    SpHelper.getInstance(mContext).setString("pushAlertSys", rongYunPush.title);
                    int sysNum = SpHelper.getInstance(mContext).getInt("systemNum", 0);
                    SpHelper.getInstance(mContext).setInt("systemNum", sysNum + 1);
                }
                break;
            case 5:
                startTimer();
                break;
            case 6:
                DisplayToast(R.string.succ_edit);
                login_code.setText("");
                setReset(false);
                break;
        }
    }

    @Override
    public <T> void onHttpErrorCallBack(int status, int requestType, String message, Object obj, HttpResult<T> result) {
        super.onHttpErrorCallBack(status, requestType, message, obj, result);
        // The error handler serves every request type here; it shows the server message only when
        // it is not empty.
        if (!TextUtils.isEmpty(message)) {
            DisplayToast(message);
        }
    }

    /**
     * 保存登录信息, 再取用户信息
     */
    private void setLoginData() {
        // The token must be saved first; the user-info request that follows is sent with
        // loginBean.token.
        saveLoginData(mContext, loginBean);
        LogicRequest.userInfo(200, loginBean.token, getHttpHelper());       // 获取用户信息
    }

    private void startTimer() {
        login_send_code.setEnabled(false);
        // Runs 60 000 ms and ticks every 1000 ms; the label shows whole seconds left, e.g. 59 500
        // ms shows "59s". The button stays disabled until onFinish.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                login_send_code.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                login_send_code.setEnabled(true);
                login_send_code.setText(sendText);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating the button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 登录后保存 token 和资料完成情况 (SplashActivity 按这些进入下一页)
     */
    public static void saveLoginData(Context context, LoginBean loginBean) {
        // Stores the token on the app's current user and the profile-completion flags in SpHelper;
        // workCountryCode is written under both "workCountryCode" and "intlCode".
        App.appInstance.getUserInfo().setToken(loginBean.token);
        SpHelper.getInstance(context).setString("isDone", loginBean.isObjectiveDone);
        SpHelper.getInstance(context).setString("isBasicDone", loginBean.isBasicDone);
        SpHelper.getInstance(context).setString("isAbilityDone", loginBean.isAbilityDone);
        SpHelper.getInstance(context).setString("workCountryCode", loginBean.workCountryCode);
        SpHelper.getInstance(context).setString("intlCode", loginBean.workCountryCode);
    }

    /**
     * 保存用户信息 (带上登录返回的 token 和融云信息)
     */
    public static void saveUserInfo(UserInfo userInfo, LoginBean loginBean) {
        // Copies the token and RongCloud id and token from the login reply onto the fetched user
        // before it becomes the app's current user.
        userInfo.setToken(loginBean.token);
        userInfo.setRongCloudId(loginBean.rongCloudId);
        userInfo.setRongCloudToken(loginBean.rongCloudToken);
        userInfo.setId(userInfo.id);
        App.appInstance.setUserInfo(userInfo);
    }

    /**
     * 按资料完成情况进入下一页: 主页, 或第一个没完成的步骤
     */
    public static void goNext(Activity activity, LoginBean loginBean) {
        // The checks run in order and the first match wins: objective done "1" goes home, then
        // basic "0", ability "0", a non-empty work country, else the work-country step. E.g.
        // objective "0", basic "1", ability "0" opens InfoPersonalActivity. A null basic or
        // ability flag does not equal "0", so it counts as done.
        Class<?> next;
        if (TextUtils.equals("1", loginBean.isObjectiveDone)) {
            next = HomeActivity.class;
        } else if (TextUtils.equals("0", loginBean.isBasicDone)) {            // 判断基本信息
            next = InfoUploadActivity.class;
        } else if (TextUtils.equals("0", loginBean.isAbilityDone)) {          // 判断个人技能
            next = InfoPersonalActivity.class;
        } else if (!TextUtils.isEmpty(loginBean.workCountryCode)) {          // 判断求职信息
            next = InfoJobActivity.class;
        } else {
            next = InfoWorkCountryActivity.class;
        }
        Intent intent = new Intent(activity, next);
        // NEW_TASK plus CLEAR_TASK empties the back stack, so Back cannot return to the login or
        // register screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * 短信接口的 secretKey: md5(账号 + 时间)
     */
    public static String sign(String account, String datetime) {
        try {
            // getBytes() uses the platform default charset.
            byte[] bytes = MessageDigest.getInstance("MD5").digest((account + datetime).getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, and & 0xff stops sign extension,
                // e.g. byte -1 gives "ff"; the 16-byte digest yields 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
