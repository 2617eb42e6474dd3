/*
 * Registration screen with phone and email tabs, plus Facebook and Google sign-in that lead into
 * the login flow. Tab clicks go through changeColor, which animates the indicator, swaps the
 * fragment and restyles the two labels. A third-party login runs as a chain of requests. The
 * Facebook or Google result sends a login request. Its response (rc 203 or 202) saves tokens in
 * setLoginData, which requests user info (rc 200). That response routes to the first unfinished
 * profile step, or to the home screen. loginBean, token and the cloud ids are shared fields that
 * carry state between these callbacks.
 */
package com.valvador.goglbo.module.account.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.base.BaseFragment;
import com.valvador.goglbo.bean.IsNeedVerifyCode;
import com.valvador.goglbo.bean.LoginBean;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.account.info.InfoJobActivity;
import com.valvador.goglbo.module.account.info.InfoPersonalActivity;
import com.valvador.goglbo.module.account.info.InfoUploadActivity;
import com.valvador.goglbo.module.account.info.InfoWorkCountryActivity;
import com.valvador.goglbo.module.account.login.LoginActivity;
import com.valvador.goglbo.module.account.register.fragment.RegisterEmailFragment;
import com.valvador.goglbo.module.account.register.fragment.RegisterPhoneFragment;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.userinfo.model.RongYunPush;

import java.util.HashMap;

import lib.frame.bean.EventBase;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.Log;
import lib.frame.utils.SpHelper;
import lib.frame.utils.SystemTool;
import lib.frame.utils.UIHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册界面
 */
public class RegisterManagerActivity extends BaseActivity {
    private ImageView edite_position_back;
    private TextView phone_register;
    private TextView email_regigster;
    private View indicator_register;
    /**
     * Set only when rc is 5141; its flag and code are copied into preferences, with "0" and ""
     * used when they are empty.
     */
    private IsNeedVerifyCode needVerifyCodeBean;
    /**
     * Filled by the Google or Facebook login response and read again when the rc 200 user-info
     * response arrives; if it is null then, no navigation happens.
     */
    private LoginBean loginBean;
    /**
     * Copied from loginBean in setLoginData and applied to the UserInfo built in the rc 200
     * branch, so they must be set before that request returns.
     */
    private String token;
    private String rongCloudId;
    private String rongCloudToken;
    private RongYunPush rongYunPush;

    private RegisterPhoneFragment phoneRegisterFragment = new RegisterPhoneFragment();
    private RegisterEmailFragment emailRegisterFragment = new RegisterEmailFragment();
    /**
     * Array index equals tab position: 0 is phone and 1 is email, as used by changeColor and
     * setCurrentFm.
     */
    private BaseFragment[] fragments = {phoneRegisterFragment, emailRegisterFragment};
    /**
     * Index of the fragment currently shown; setCurrentFm compares against it to skip redundant
     * swaps.
     */
    private int curIndex = 0;
    @Override
    protected void setRootView() {
        // The callback manager is created here so that initData can register the Facebook callback
        // with it and onActivityResult can forward results to it.
        super.setRootView();
        rootViewId = R.layout.activity_login_manager;
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void initView() {
        super.initView();
        $(R.id.login_button).setOnClickListener(this);
        phone_register = $(R.id.phone_register);
        phone_register.setOnClickListener(this);
        email_regigster = $(R.id.email_regigster);
        email_regigster.setOnClickListener(this);
        indicator_register = $(R.id.indicator_register);
        // With curIndex still 0, setCurrentFm does nothing here, so the first fragment is attached
        // by addFm below. This call also sets the email tag to false, which setAnimation needs
        // before any switch to position 1.
        changeColor(0);
        curIndex = 0;
        addFm(R.id.fragment_content, fragments[0]);
        edite_position_back = $(R.id.edite_position_back);
        edite_position_back.setOnClickListener(this);
        // The back arrow and its label are shown only when a non-empty "UserId" is stored; with no
        // stored id both are GONE.
        String useId = SpHelper.getInstance(this).getString("UserId", "");
        if (TextUtils.isEmpty(useId)) {
            edite_position_back.setVisibility(View.GONE);
        } else {
            edite_position_back.setVisibility(View.VISIBLE);
        }
        $(R.id.edite_position_back_word).setVisibility(edite_position_back.getVisibility());
    }

    @Override
    protected void initData() {
        super.initData();
        // Facebook success with a non-empty user id sends the login request under code 203. Cancel
        // logs out of the Facebook session. Errors are ignored.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if (loginResult != null) {
                            String faceBookId = loginResult.getAccessToken().getUserId();
                            if (!TextUtils.isEmpty(faceBookId)) {
                                LogicRequest.facebookLogin(203, faceBookId, getChannel(), getHttpHelper());
                            } else {
                                UIHelper.ToastMessage(mContext, "faceBookId为空");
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
    }

    private CallbackManager callbackManager;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            // Without this forwarding the Facebook callback registered in initData would never
            // fire.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * google登录回调
     */
    public void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed; the catch below only logs the
            // status code, and no request is sent.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            String googleID = account.getId();
            String name = account.getDisplayName();
            String email = account.getEmail();
            String lastName = account.getFamilyName();
            String firstName = account.getGivenName();

            Log.i("chenyc", googleID + ":" + name + ":" + email + ":"
                    + lastName + ":" + firstName);

            // An empty Google id skips the request silently; otherwise the rc 202 branch handles
            // the response.
            if (!TextUtils.isEmpty(googleID)) {
                LogicRequest.googleLogin(202, googleID, getChannel(), getHttpHelper());       // google登录
            }
        } catch (ApiException e) {
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.phone_register:
                // Each click first reports an analytics event through AppsFlyer and then acts; the
                // phone and email tabs just switch position.
                HashMap<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("register_phone", "register_phone");
                AppsFlyerLib.getInstance().trackEvent(this, "Register_register_phone", eventValue);
                changeColor(0);
                break;
            case R.id.edite_position_back:
                finish();
                break;
            case R.id.email_regigster:
                HashMap<String, Object> emailEventValue = new HashMap<String, Object>();
                emailEventValue.put("register_email", "register_email");
                AppsFlyerLib.getInstance().trackEvent(this, "Register_register_email", emailEventValue);
                changeColor(1);
                break;
            case R.id.login_button:
                HashMap<String, Object> loginEventValue = new HashMap<String, Object>();
                loginEventValue.put("login_now", "login_now");
                AppsFlyerLib.getInstance().trackEvent(this, "Register_login_now", loginEventValue);
                // Starts login on top of this screen without finishing it, and tags the intent so
                // the login screen can tell where it came from.
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("ComeFrom", "RegisterManagerActivity");
                startActivity(loginIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Any position other than 0 is treated as the email tab. The selected label gets the highlight
     * colour at 24sp and the other goes grey at 18sp.
     */
    public void changeColor(int position) {
        setAnimation(position);
        setCurrentFm(position);
        if (position == 0) {
            phone_register.setTextColor(getResources().getColor(R.color.update_color));
            phone_register.setTextSize(24);
            email_regigster.setTextColor(getResources().getColor(R.color.gray_828588));
            email_regigster.setTextSize(18);
        } else {
            email_regigster.setTextColor(getResources().getColor(R.color.update_color));
            email_regigster.setTextSize(24);
            phone_register.setTextColor(getResources().getColor(R.color.gray_828588));
            phone_register.setTextSize(18);
        }
    }

    private void setAnimation(int position) {
        // The email label's tag holds a Boolean that tells whether the indicator already sits
        // under the email tab. Position 0 clears it and slides back to 0; position 1 moves only
        // when the tag is false.
        ViewPropertyAnimator animator = indicator_register.animate();
        if (position == 0) {
            email_regigster.setTag(false);
            animator.translationX(0);
        } else { // 只有在向右滑动的时候才需要设置位移效果，向左滑动效果相同
            // The cast fails if the tag was never set, which is why initView calls changeColor(0)
            // first. Repeated email clicks leave the translation unchanged, though start() still
            // runs.
            if (!(Boolean) email_regigster.getTag()) { // 只有不在移动状态才允许切换
                int offset = email_regigster.getLeft();
                email_regigster.setTag(true);
                // Example: email label left at 300px and 10dp equal to 30px at density 3 gives
                // translationX 270.
                animator.translationX(offset - SystemTool.dip2px(this, 10));
            }
        }
        animator.start();
    }

    private void setCurrentFm(int index) {
        // Example: moving from email (1) to phone (0) passes true as the direction flag, and from
        // 0 to 1 passes false; the same index does nothing.
        if (index != curIndex) {
            // 切换方向取决于新旧下标的大小
            goToFm(R.id.fragment_content, fragments[index], index < curIndex);
            curIndex = index;
        }
    }


    @Override
    public <T> void onHttpCallBack(int what, int rc, String msg, Object more,
                                   HttpResult<T> result) {
        // Branches test rc against the same numbers passed as request codes in this class: 202
        // Google, 203 Facebook, 200 user info, 204 push registration.
        super.onHttpCallBack(what, rc, msg, more, result);
        if (rc == 5141) {
            needVerifyCodeBean = (IsNeedVerifyCode) HttpResult.getResults(result);
            if (needVerifyCodeBean != null) {
                String flag = needVerifyCodeBean.getFlag();
                String code = needVerifyCodeBean.getCode();
                SpHelper.getInstance(mContext).setString("isNeedCode", TextUtils.isEmpty(flag) ? "0" : flag);
                SpHelper.getInstance(mContext).setString("commitLoginCode", TextUtils.isEmpty(code) ? "" : code);
            }
        } else if (rc == 202) {
            // The Google and Facebook branches differ only in which config flag they set; both
            // then call setLoginData, which triggers the rc 200 request.
            loginBean = (LoginBean) HttpResult.getResults(result);
            if (loginBean != null) {
                mApp.config.isGoogleLogin = true;
                setLoginData();
            }
        } else if (rc == 203) {
            loginBean = (LoginBean) HttpResult.getResults(result);
            if (loginBean != null) {
                mApp.config.isFaceBookLogin = true;
                setLoginData();
            }
        } else if (rc == 200) {
            UserInfo userInfo = (UserInfo) HttpResult.getResults(result);
            // The token and cloud ids come from fields filled by setLoginData, not from this
            // response.
            userInfo.setToken(token);
            userInfo.setRongCloudId(rongCloudId);
            userInfo.setRongCloudToken(rongCloudToken);
            userInfo.setId(userInfo.id);
            mApp.setUserInfo(userInfo);
            // Routing order: isObjectiveDone "1" opens home. With "0", the checks go isBasicDone
            // "0" to upload, then isAbilityDone "0" to personal info. Otherwise a non-empty
            // workCountryCode opens the job screen and an empty one the country screen. Every
            // target clears the task.
            if (loginBean != null) {
                // Push registration is requested only for a third-party login whose isFirstLogin
                // is "0"; its rc 204 response posts the event and finishes again.
                if (mApp.config.isFaceBookLogin || mApp.config.isGoogleLogin) {
                    if (loginBean.isFirstLogin.equals("0")) {
                        LogicRequest.registerPush(204, rongCloudId, token, getHttpHelper());
                    }
                }

                // 判断主观题
                if (TextUtils.equals("1", loginBean.isObjectiveDone)) {
                    Intent mainIntent = new Intent(RegisterManagerActivity.this, HomeActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                } else if (TextUtils.equals("0", loginBean.isObjectiveDone)) {
                    // 判断基本信息
                    if (loginBean.isBasicDone.equals("0")) {
                        Intent info = new Intent(RegisterManagerActivity.this, InfoUploadActivity.class);
                        info.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(info);
                    } else {
                        // 判断个人技能
                        if (TextUtils.equals("0", loginBean.isAbilityDone)) {
                            Intent person = new Intent(RegisterManagerActivity.this, InfoPersonalActivity.class);
                            person.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(person);
                        } else {
                            // 判断求职信息
                            if (!TextUtils.isEmpty(loginBean.workCountryCode)) {
                                Intent job = new Intent(RegisterManagerActivity.this, InfoJobActivity.class);
                                job.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(job);
                            } else {
                                Intent country = new Intent(RegisterManagerActivity.this, InfoWorkCountryActivity.class);
                                country.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(country);
                            }
                        }
                    }
                }
                // Runs for any loginBean, so a value of isObjectiveDone other than "0" or "1" just
                // closes this screen without opening another.
                finish();
            }
        } else if (rc == 204) {
            rongYunPush = (RongYunPush) HttpResult.getResults(result);
            // Broadcasts the push payload to EventBus subscribers and keeps its title in
            // preferences.
            EventBus.getDefault().post(new EventBase(4915, rongYunPush));
            SpHelper.getInstance(mContext).setString("pushAlertSys", rongYunPush.title);
            // Counter increments by one for each push registration response, for example 2 becomes
            // 3.
            int sysNum = SpHelper.getInstance(mContext).getInt("systemNum", 0);
            sysNum += 1;
            SpHelper.getInstance(mContext).setInt("systemNum", sysNum);
            finish();
        }
    }


    /**
     * 保存登录信息
     */
    private void setLoginData() {
        // Order matters. The token goes into the app's user info and the progress flags into
        // preferences before the user-info request is sent. workCountryCode is stored under both
        // "workCountryCode" and "intlCode".
        token = loginBean.token;
        rongCloudId = loginBean.rongCloudId;
        rongCloudToken = loginBean.rongCloudToken;
        App.appInstance.getUserInfo().setToken(token);
        SpHelper.getInstance(mContext).setString("isDone", loginBean.isObjectiveDone);
        SpHelper.getInstance(mContext).setString("isBasicDone", loginBean.isBasicDone);
        SpHelper.getInstance(mContext).setString("isAbilityDone", loginBean.isAbilityDone);
        SpHelper.getInstance(mContext).setString("workCountryCode", loginBean.workCountryCode);
        SpHelper.getInstance(mContext).setString("intlCode", loginBean.workCountryCode);
        LogicRequest.userInfo(200, token, getHttpHelper());       // 获取用户信息
    }
}
