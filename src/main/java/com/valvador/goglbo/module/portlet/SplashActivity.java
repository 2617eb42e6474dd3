/*
 * Runs the splash flow. It asks for five runtime permissions, and once they are granted it queues
 * a delayed handler message and asks GPSUtils for a location. A location fix starts a chain of
 * HTTP requests: 121 for the default dialing code, then 4617 for version info, then 79 for the
 * verification-code flag. Each reply sends the next request and saves its fields to SpHelper. When
 * the countTime message fires, jumpActivity picks the next screen from SpHelper flags and the
 * cached user, and isJump makes it navigate only once.
 */
package com.valvador.goglbo.module.portlet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.IntlNumBean;
import com.valvador.goglbo.bean.IsNeedVerifyCode;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.account.info.InfoJobActivity;
import com.valvador.goglbo.module.account.info.InfoPersonalActivity;
import com.valvador.goglbo.module.account.info.InfoUploadActivity;
import com.valvador.goglbo.module.account.info.InfoWorkCountryActivity;
import com.valvador.goglbo.module.account.login.LoginActivity;
import com.valvador.goglbo.permission.PermissionListener;
import com.valvador.goglbo.permission.PermissionUtils;
import com.valvador.goglbo.utils.GPSUtils;

import io.reactivex.annotations.NonNull;

import java.util.Timer;
import java.util.TimerTask;

import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.utils.SysTools;

public class SplashActivity extends BaseActivity {
    /**
     * Set from the first location fix. Later fixes update them only once both are non-empty.
     */
    private String latitude, longTitude;
    private String versionNo, isUpdate, content, appUrl, flag;//版本号
    /**
     * getPermission asks for all five as a group, but checkPermission later checks only the phone
     * entry and the two location entries.
     */
    private String[] permissionlist = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private long starTime = 0;
    /**
     * Set on the first jumpActivity call. Repeated handler messages, such as after onRestart calls
     * getGPSInfo again, therefore cannot schedule a second navigation.
     */
    private boolean isJump = false;
    /**
     * Splash length in milliseconds. It is used both as the handler delay and as the reference in
     * jumpActivity's delay calculation.
     */
    private int countTime = 2 * 1000;
    /**
     * 是否需要验证码
     */
    private IsNeedVerifyCode needVerifyCodeBean;
    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_splash;
    }


    @Override
    protected void initView() {
        super.initView();
       // GPS, the request chain and navigation all start only from the permission-granted
       // callback. On denial a toast shows and the screen stays.
       getPermission();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the splash, for example from settings, re-checks permissions and restarts
        // the GPS and timer path if they are granted.
        checkPermission();
    }
    private void getPermission() {
        PermissionUtils.dealPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                starTime = System.currentTimeMillis();
                getGPSInfo();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                DisplayToast(R.string.permission_denied_content);

            }
        }, permissionlist);
    }

    private void checkPermission() {
        // Uses PackageManager.checkPermission against this package. The storage permissions are
        // not required on this path.
        PackageManager pm = getPackageManager();
        boolean permission_phone = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.READ_PHONE_STATE", getPackageName()));
        boolean permission_location = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", getPackageName()));
        boolean permission_coarse_location = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", getPackageName()));

        if (permission_phone && permission_location && permission_coarse_location) {
            starTime = System.currentTimeMillis();
            getGPSInfo();
        } else {
            DisplayToast(R.string.permission_denied_content);
        }
    }

    /**
     * Empty body that does not call super, so back presses are ignored while the splash shows.
     */
    @Override
    public void onBackPressed() {

    }

    //延时结束后，进入下一页
    public void jumpActivity(long totalTime) {
        // Only the first call goes on. isJump is never reset in this class, so every later call
        // returns at once.
        if (isJump) {
            return;
        }
        isJump = true;
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread. initBaseFile is called before every
                // route.
                App.appInstance.initBaseFile();
                // frist_start defaults to true, so a launch with nothing stored goes to
                // WelcomeActivity.
                if (SpHelper.getInstance(mContext).getBoolean("frist_start",true)){
                    goToActivity(WelcomeActivity.class);
                } else {
                    //是否完成信息
                    String isDone = SpHelper.getInstance(mContext).getString("isDone","");
                    String workCountryCode = SpHelper.getInstance(mContext).getString("workCountryCode","");
                    String basicInfo = SpHelper.getInstance(mContext).getString("isBasicDone","");
                    String abilityInfo = SpHelper.getInstance(mContext).getString("isAbilityDone","");
                    Log.d("SplashActivity", "run: ===="+" 用户的信息===="+ App.appInstance.getUserInfo());
                    // No cached user, or an empty token, sends the user to login before any
                    // profile flags are read.
                    if (App.appInstance.getUserInfo()==null || TextUtils.isEmpty(App.appInstance.getUserInfo().getToken())){
                        goToActivity(LoginActivity.class);
                    } else {
                        // isDone "1" opens HomeActivity in a fresh task and forwards the launching
                        // intent's "extra" bundle. isDone "0" walks the profile steps below.
                        if (TextUtils.equals("1", isDone)) {
                            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("extra", getIntent().getBundleExtra("extra"));
                            startActivity(intent);
                            overridePendingTransition(0, android.R.anim.fade_out);

                        } else if (TextUtils.equals("0", isDone)) {
                            // Order matters: a "0" for basic info wins over ability info. The job
                            // screen needs a stored workCountryCode; without one the work-country
                            // screen opens. An isDone value other than "1" or "0" starts no
                            // activity here.
                            if (basicInfo.equals("0")) {
                                Intent intent1 = new Intent(SplashActivity.this, InfoUploadActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent1);
                            } else if (TextUtils.equals("0", abilityInfo)) {
                                Intent intent2 = new Intent(SplashActivity.this, InfoPersonalActivity.class);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent2);
                            } else {
                                if (!TextUtils.isEmpty(workCountryCode)) {
                                    Intent intent3 = new Intent(SplashActivity.this, InfoJobActivity.class);
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent3);
                                } else {
                                    Intent intent4 = new Intent(SplashActivity.this, InfoWorkCountryActivity.class);
                                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent4);

                                }

                            }

                        }

                    }

                }
                // The splash finishes after every branch, including ones that started nothing.
                finish();
            }
        };
        // The delay is countTime minus the elapsed time passed in, floored at 0. Example: the
        // handler passes countTime, so 2000 - 2000 = 0 and the task runs at once, while a caller
        // passing 500 would wait 1500 ms.
        int delay = (int) (countTime - totalTime);
        if (delay < 0) {
            delay = 0;
        }
        timer.schedule(task, delay);
    }

    private void getGPSInfo() {
        // The message is queued before the location lookup, so navigation still happens after
        // countTime even if no fix ever arrives.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessageDelayed(msg, countTime);
        GPSUtils.getInstance(mContext).getLngAndLat(new GPSUtils.OnLocationResultListener() {
            @Override
            public void onLocationResult(Location location) {
                if (location != null) {
                    latitude = String.valueOf(location.getLatitude());
                    longTitude = String.valueOf(location.getLongitude());
                    // Request type 121 sends the coordinates, and its reply starts the rest of the
                    // request chain in onHttpCallBack.
                    LogicRequest.getDefaultIntNum(121, latitude, longTitude, getHttpHelper());
                }
            }

            @Override
            public void OnLocationChange(Location location) {
                // Changes before the first fix are ignored. After it, the coordinates are updated
                // only when either value differs, and no new request is sent.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longTitude)) {
                    return;
                }
                if (location != null) {
                    if (!latitude.equals(String.valueOf(location.getLatitude())) || !longTitude.equals(String.valueOf(location.getLongitude()))) {
                        latitude = String.valueOf(location.getLatitude());
                        longTitude = String.valueOf(location.getLongitude());
                    }
                }
            }
        });
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestType, String message, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, requestType, message, obj, result);
        switch (requestType) {
            case 121:
                IntlNumBean intlNum = HttpResult.getResults(result);
                if (intlNum != null) {
                    String defaultIntlNumber = intlNum.intlNum;
                    String fileUrl = intlNum.fileUrl;
                    // Defaults to "+65" when no number comes back. The version request below is
                    // sent whether or not intlNum was null.
                    SpHelper.getInstance(mContext).setString("defaultCode", TextUtils.isEmpty(defaultIntlNumber) ? "+65" : defaultIntlNumber);
                    SpHelper.getInstance(mContext).setString("fileUrl", TextUtils.isEmpty(fileUrl) ? "" : fileUrl);
                }
                LogicRequest.updateVersion(4617, SysTools.getVersionName(mContext), getHttpHelper());
                break;
            case 4617:
                // The bean is kept in the inherited mBaseVersionBean. The same four keys and
                // fallbacks as in the home screen's version handling are written.
                mBaseVersionBean = HttpResult.getResults(result);
                if (mBaseVersionBean != null) {
                    versionNo = mBaseVersionBean.versionNo;
                    isUpdate = mBaseVersionBean.isLast;
                    content = mBaseVersionBean.content;
                    appUrl = mBaseVersionBean.appUrl;
                    flag = mBaseVersionBean.flag;
                    SpHelper.getInstance(mContext).setString("flag", !TextUtils.isEmpty(flag) ? flag : "0");
                    SpHelper.getInstance(mContext).setString("appUrl", !TextUtils.isEmpty(appUrl) ? appUrl : "");
                    SpHelper.getInstance(mContext).setString("content", !TextUtils.isEmpty(content) ? content : "");
                    SpHelper.getInstance(mContext).setString("isUpdate", !TextUtils.isEmpty(isUpdate) ? isUpdate : "");

                }
                // Request 79 is sent whatever the version reply held.
                LogicRequest.isNeedVerifyCode(79,getHttpHelper());

                break;
            case 79:
                needVerifyCodeBean = HttpResult.getResults(result);
                if (needVerifyCodeBean!=null){
                    String flag = needVerifyCodeBean.getFlag();
                    String code = needVerifyCodeBean.getCode();
                    // Writes two keys that differ only in case: IsNeedCode is always "0", while
                    // isNeedCode takes the flag or "0".
                    SpHelper.getInstance(mContext).setString("IsNeedCode", "0");
                    SpHelper.getInstance(mContext).setString("isNeedCode", TextUtils.isEmpty(flag)?"0":flag);
                }
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates whenever the splash leaves the foreground; onRestart can start
        // them again through checkPermission.
        GPSUtils.getInstance(mContext).removeListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending countTime message, so the handler cannot call jumpActivity after
            // the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Created during field setup as the activity is built, so it uses that thread's looper.
     * Message what 1 is the splash timeout and calls jumpActivity with the full countTime.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    jumpActivity(countTime);
                    break;
            }
        }
    };

}
