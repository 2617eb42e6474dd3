/*
 * Acts as the main screen after login: it sets its layout, sends a version check (request type 3)
 * and a login-coin request (type 214) through the shared HTTP helper, and handles both replies in
 * onHttpCallBack by request type. During view setup it starts Firebase, connects the cached user
 * to RongCloud IM, logs an AppsFlyer event and asks for notification access. Version replies are
 * saved to SpHelper. They then lead to either a blocking forced-update dialog or an optional one,
 * limited by a stored date value. Back presses open an exit confirmation instead of closing the
 * screen.
 */
package com.valvador.goglbo.module.portlet;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.FirebaseApp;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.base.BaseFragment;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.bean.VersionBean;
import com.valvador.goglbo.bean.gold.GoldBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.portlet.fragment.HomeFragment;
import com.valvador.goglbo.module.portlet.fragment.MessageNewFragment;
import com.valvador.goglbo.module.portlet.fragment.MineNewFragment;
import com.valvador.goglbo.widget.CustomDialog;
import com.valvador.goglbo.widget.ForceCustomDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;

import lib.frame.module.http.HttpResult;
import lib.frame.utils.ActivityLifecycle;
import lib.frame.utils.DateUtil;
import lib.frame.utils.Log;
import lib.frame.utils.SpHelper;
import lib.frame.utils.SysTools;
import lib.frame.view.dlg.DlgSys;

public class HomeNewActivity extends BaseActivity {
    private UserInfo mUserInfo;
    /**
     * Parallel tab tables: index 0 is home, 1 is messages and 2 is mine. The label, selected icon,
     * plain icon and fragment at one index all belong to the same tab.
     */
    private int[] bottomStr = {R.string.home_shouye, R.string.home_massgage,
            R.string.home_mine};
    private int[] bottomResPress = {R.mipmap.icon_home_selected, R.mipmap.icon_message_selected,
            R.mipmap.icon_mine_selected};
    private int[] bottomRes = {R.mipmap.home_shouye, R.mipmap.home_massgage,
            R.mipmap.home_mine};
    private BaseFragment[] fragments = {new HomeFragment(), new MessageNewFragment(), new MineNewFragment()};
    private String appUrl;
    private String content;
    private String isUpdate;
    private String flag;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_home;
        // Request type 3 carries the installed version name, and its reply arrives in
        // onHttpCallBack case 3.
        LogicRequest.updateVersion(3, SysTools.getVersionName(mContext), getHttpHelper());
        // Request type 214 is answered in onHttpCallBack case 214.
        LogicRequest.addLogingCoin(214,getHttpHelper());
    }

    @Override
    protected void initView() {
        super.initView();
        FirebaseApp.initializeApp(this);
        // aCache can be null. The IM login is only tried when the cache exists and holds a
        // USER_INFO object; otherwise mUserInfo stays null.
        if (App.appInstance.aCache != null) {
            mUserInfo = (UserInfo) App.appInstance.aCache.getAsObject("USER_INFO");
            if (mUserInfo != null) {
                connect(mUserInfo.rongCloudToken);
            }
        }
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("Home_home", "Home_home");
        AppsFlyerLib.getInstance().trackEvent(this, "Home_home", eventValue);
        checkNotification();
    }

    private void checkNotification() {

        // Runs on each initView. When notifications are allowed, no dialog is shown.
        boolean isEnabled = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        //如果通知权没开启
        if (!isEnabled) {
            DlgSys.show(mContext, "还没有开启通知权限，点击去开启",
                    "", getString(R.string.canneldown),
                    new DialogInterface.OnClickListener() {
                        // The negative button does no extra work.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, getString(R.string.download),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // First tries the per-app notification settings screen. The
                                // platform extra keys give the package and channel "1", and
                                // app_package and app_uid carry the same package plus the app uid
                                // under plain keys.
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("android.provider.extra.APP_PACKAGE", App.appInstance.getPackageName());
                                intent.putExtra("android.provider.extra.CHANNEL_ID", "1");

                                intent.putExtra("app_package", App.appInstance.getPackageName());
                                intent.putExtra("app_uid", App.appInstance.getApplicationInfo().uid);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", App.appInstance.getPackageName(), null));
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    /**
     * connect to rongCloud
     *
     * @param token
     */
    private void connect(String token) {

        // Logs the RongCloud id taken from mApp's user, not from mUserInfo.
        Log.d("onTokenIncorrect", "onTokenIncorrect : " + mApp.getUserInfo().rongCloudId);

        // Connects asynchronously. Only onSuccess has an effect; the other two callbacks just log.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Log.i("tag", "onTokenIncorrect: ======");
            }

            @Override
            public void onSuccess(String userId) {
                // Refreshes the IM user cache with the cached user's RongCloud id, name and
                // avatar. An empty headUrl is parsed as an empty Uri instead of passing null.
                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(mUserInfo.rongCloudId, mUserInfo.realName, Uri.parse(!TextUtils.isEmpty(mUserInfo.headUrl) ? mUserInfo.headUrl : "")));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("tag", "onTokenIncorrect: ======" + errorCode);
            }
        });
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestType, String message, Object obj, HttpResult<T> result) {
        // The base class handles the reply first. The switch then acts only on request types 3 and
        // 214 and ignores all others.
        super.onHttpCallBack(status, requestType, message, obj, result);
        switch (requestType) {
            case 3:
                // A null bean skips everything in this case, including the saved values.
                final VersionBean versionBean = HttpResult.getResults(result);
                if (versionBean != null) {
                    flag = versionBean.flag;
                    appUrl = versionBean.appUrl;
                    content = versionBean.content;
                    isUpdate = versionBean.isLast;
                    // Each value is stored with a fallback ("0" for flag, "" for the rest), so
                    // later SpHelper reads of these keys get no null.
                    SpHelper.getInstance(mContext).setString("flag", !TextUtils.isEmpty(flag) ? flag : "0");
                    SpHelper.getInstance(mContext).setString("appUrl", !TextUtils.isEmpty(appUrl) ? appUrl : "");
                    SpHelper.getInstance(mContext).setString("content", !TextUtils.isEmpty(content) ? content : "");
                    SpHelper.getInstance(mContext).setString("isUpdate", !TextUtils.isEmpty(isUpdate) ? isUpdate : "");
                    final CustomDialog customDialog = new CustomDialog(this);
                    customDialog.setTitle(this.getResources().getString(R.string.update_ticker) + versionBean.versionNo);
                    customDialog.setMessage(versionBean.content);
                    // Only isLast equal to "1" leads to any dialog and stores isLast and
                    // versionNo. Any other value, including null, ends the case after the four
                    // writes above.
                    if (TextUtils.equals("1", versionBean.isLast)) {
                        SpHelper.getInstance(mContext).setString("isLast", versionBean.isLast);
                        SpHelper.getInstance(mContext).setString("versionNo", versionBean.versionNo);
                        // Forced update: the dialog cannot be cancelled by touch or by back, and
                        // its download button never dismisses it. The return below keeps the
                        // optional dialog from also showing.
                        if (TextUtils.equals("1", versionBean.isForce)) {
                            final ForceCustomDialog forceCustomDialog = new ForceCustomDialog(this);
                            forceCustomDialog.setTitle(this.getResources().getString(R.string.update_ticker) + versionBean.versionNo);
                            forceCustomDialog.setMessage(versionBean.content);
                            forceCustomDialog.setCanceledOnTouchOutside(false);
                            forceCustomDialog.setCancelable(false);
                            forceCustomDialog.show();
                            forceCustomDialog.setYesOnclickListener(getString(R.string.download), new ForceCustomDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    // versionBean is the final local already checked non-null
                                    // above. The dialog stays open after the viewer starts.
                                    if (versionBean != null) {
                                        String appUrl = TextUtils.isEmpty(versionBean.appUrl) ? "" : versionBean.appUrl;
                                        Uri uri = Uri.parse(appUrl);
                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(it);
                                    }
                                }
                            });

                            forceCustomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // Reacts only to the back key with repeat count 0. Other keys
                                    // return false, so the dialog handles them normally.
                                    if (keyCode == event.KEYCODE_BACK && event.getRepeatCount() == 0) {// 判断为否点击了回退键
                                        forceCustomDialog.dismiss();
                                        // 退出应用
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(0);
                                        finish();
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            });
                            return;
                        }
                        // The optional update shows only when the integer from
                        // DateUtil.getSimpleDate is greater than the stored lastTime, and both
                        // strings must parse as int. Example: with the stored default "0" and a
                        // current value of 20, result1 is 20, so 20 is saved and the dialog shows.
                        // A later reply with the same current value gives 0, so nothing shows.
                        String currentTime = lib.frame.utils.DateUtil.getSimpleDate(System.currentTimeMillis());
                        String lastTime = SpHelper.getInstance(mContext).getString("lastTime", "0");
                        int currentValue = Integer.parseInt(currentTime);
                        int lastValue = Integer.parseInt(lastTime);
                        int result1 = currentValue - lastValue;
                        if (result1 > 0) {
                            SpHelper.getInstance(mContext).setString("lastTime", currentTime);
                            customDialog.show();
                        }

                        // Download dismisses the dialog first, then opens appUrl with ACTION_VIEW.
                        // Cancel only dismisses.
                        customDialog.setYesOnclickListener(getString(R.string.download), new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                String appUrl = TextUtils.isEmpty(versionBean.appUrl) ? "" : versionBean.appUrl;
                                Uri uri = Uri.parse(appUrl);
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                customDialog.dismiss();
                                startActivity(it);

                            }
                        });
                        customDialog.setNoOnclickListener(getString(R.string.canneldown), new CustomDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                customDialog.dismiss();
                            }
                        });

                    }

                }
                break;
            case 214:
                GoldBean goldBean = HttpResult.getResults(result);
                // Only a reply with status "0" and a non-empty amount reaches the inner block.
                if (goldBean != null && "0".equals(goldBean.status)){
                    if (!TextUtils.isEmpty(goldBean.amount)) {
                        String goldCount = goldBean.amount;
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the current activity stack from ActivityLifecycle before asking.
        Log.i("chenyc", "activityStack:" + ActivityLifecycle.getInstance().getActivityStack().toString());
        // super.onBackPressed is not called, so back never closes this screen directly. Only the
        // positive button calls App.exitApp; the negative one just cancels the dialog.
        DlgSys.show(mContext, getString(R.string.tips_main),
                getString(R.string.logout_tips), getString(R.string.canneldown),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }, getString(R.string.download),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        App.appInstance.exitApp();
                    }
                });
    }
}
