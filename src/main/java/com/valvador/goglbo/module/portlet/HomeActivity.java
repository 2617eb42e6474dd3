/*
 * Hosts the main screen: a three-tab bottom bar that swaps fragments in one content container,
 * plus the startup work that runs when the screen opens. The root-view setup sends a version
 * check, and the view setup sends a login-coin request. Both answers come back through
 * onHttpCallBack, keyed by the same request codes (3 and 214), and show an update dialog or a coin
 * dialog. View setup also restores the cached user and connects to RongIM with the user's token.
 * It then checks notification permission and handles launches from a push notification. curIndex
 * is the shared state that ties the bottom bar, the fragment array, saved instance state and
 * getCurFragment together.
 */
package com.valvador.goglbo.module.portlet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.valvador.goglbo.module.message.MessageAssistantActivity;
import com.valvador.goglbo.module.message.MessageSystemActivity;
import com.valvador.goglbo.module.portlet.fragment.HomeFragment;
import com.valvador.goglbo.module.portlet.fragment.MessageNewFragment;
import com.valvador.goglbo.module.portlet.fragment.MineNewFragment;
import com.valvador.goglbo.module.userinfo.model.RongYunPush;
import com.valvador.goglbo.view.FrameAnimation;
import com.valvador.goglbo.widget.CenterDialog;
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
import lib.frame.view.block.BottomImgOptionBar;
import lib.frame.view.dlg.DlgSys;

/**
 * 首页
 * 包含自动更新方法
 */
public class HomeActivity extends BaseActivity {

    /**
     * Tab bar whose positions 0 to 2 line up with bottomStr, bottomRes, bottomResPress and
     * fragments.
     */
    private BottomImgOptionBar vBottomBar;
    /**
     * Found in initView before any fragment switch; handleEvent makes it visible when a push event
     * arrives.
     */
    public   TextView          view_msg_ticker;
    /**
     * Set to true in onResume and false in onStop, so it is true only while the activity is
     * between those two callbacks.
     */
    public   boolean           refreshFragment = true;
    /**
     * Filled from the version response (code 3) and mirrored into SpHelper under the keys
     * "isUpdate", "content", "flag" and "appUrl".
     */
    private String  isUpdate, content, flag, appUrl;
    private UserInfo mUserInfo;

    /**
     * Tab labels; each index must match the same index in the two icon arrays and in fragments.
     */
    private int[] bottomStr = {
            R.string.home_shouye,
            R.string.home_massgage,
            R.string.home_mine

    };

    /**
     * Icons shown for the selected tab, in tab order.
     */
    private int[] bottomResPress = {
            R.mipmap.icon_home_selected,
            R.mipmap.icon_message_selected,
            R.mipmap.icon_mine_selected
    };
    private int[] bottomRes      = {
            R.mipmap.home_shouye,
            R.mipmap.home_massgage,
            R.mipmap.home_mine
    };

    /**
     * Created once with the activity and indexed by curIndex, so position 0 is home, 1 is messages
     * and 2 is mine.
     */
    private BaseFragment[] fragments = {
            new HomeFragment(),
            new MessageNewFragment(),
            new MineNewFragment()
    };

    /**
     * Index of the fragment now shown. It is set to 1 before the first switch so that
     * setCurrentFm(0) is not skipped as a no-op.
     */
    private int curIndex;

    @Override
    public void handleEvent(int act, Object[] e) {
        super.handleEvent(act, e);

        // Only event code 4 with a non-null first element turns the message ticker on; nothing
        // here hides it again.
        if (act == 4 && e != null && (RongYunPush) e[0] != null) {
            view_msg_ticker.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Accepts only 0 (hide the overlay) or 1 (show it); any other value leaves the visibility
     * unchanged. It relies on mView having been found in initView.
     */
    public void setOpen(int isOpen) {

        if (isOpen == 0) {
            mView.setVisibility(View.GONE);
        } else if (isOpen == 1) {
            mView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Overlay view found by the id pop_background in initView and toggled only through setOpen.
     */
    protected View mView;

    @Override
    protected void setRootView() {
        super.setRootView();
        // Assigned after super.setRootView(); the version request is sent right away with request
        // code 3, and its answer is handled in case 3 of onHttpCallBack.
        rootViewId = R.layout.activity_home;
        //版本更新
        LogicRequest.updateVersion(3, SysTools.getVersionName(mContext), getHttpHelper());

    }


    @Override
    protected void initView() {
        super.initView();

        // Firebase is initialised here with this activity as the context, before any other setup
        // in this method.
        FirebaseApp.initializeApp(this);

        // The cached user is read only when the application cache exists; without a cached
        // UserInfo no RongIM connection is attempted.
        if (null != App.appInstance.aCache) {
            mUserInfo = (UserInfo) App.appInstance.aCache.getAsObject("USER_INFO");
            if (mUserInfo != null) {
                connect(mUserInfo.rongCloudToken);
            }
        }
        mView = $(R.id.pop_background);
        vBottomBar = $(R.id.publish_bottom_bar);
        vBottomBar.setPadding(12);

        // Pressed and normal styles are set up from the same label array, so each tab has two icon
        // states.
        vBottomBar.initPressed(this.bottomStr, bottomResPress, R.style.TabSelectText);
        vBottomBar.initNormal(bottomStr, this.bottomRes, R.style.TabNomoleText);



        HashMap<String, Object> map = new HashMap<>();
        map.put("Home_home", "Home_home");
        AppsFlyerLib.getInstance().trackEvent(this, "Home_home", map);


        // A tap on a tab gives setCurrentFm its position, which is the index into fragments.
        vBottomBar.setOnBottomOptionBarListener(this::setCurrentFm);
        curIndex = 1;
        // The message fragment is added first and the next call switches to home. For example,
        // curIndex 1 and index 0 give goToFm(..., true), after which curIndex becomes 0.
        addFm(R.id.publish_content, fragments[1]);

        view_msg_ticker = $(R.id.view_msg_ticker);
        setCurrentFm(0);


        // Runs after the home tab is shown, so a push launch can still move to the message tab.
        judgeIsPush();

        SpHelper.getInstance(this).setString("UserId", "UserInfo");

        checkNotification();

        // Request code 214 asks for the login coin reward; a successful answer shows the coin
        // dialog.
        LogicRequest.addLogingCoin(214, getHttpHelper());//加金币
    }

    /**
     * 判断是否开启推送
     */
    private void checkNotification() {
        // If notifications are already enabled, no dialog appears.
        boolean isOpened = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        if (!isOpened) {
            DlgSys.show(mContext
                    , "还没有开启通知权限，点击去开启", ""
                    , getString(R.string.canneldown), (dialog, which) -> {
                    }, getString(R.string.download), (dialog, which) -> {
                        try {
                            Intent localIntent = new Intent();
                            // Opens the app's notification settings page with the package, a
                            // channel id and the uid passed as extras.
                            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            localIntent.putExtra("android.provider.extra.APP_PACKAGE", App.appInstance.getPackageName());
                            localIntent.putExtra("android.provider.extra.CHANNEL_ID", "1");
                            localIntent.putExtra("app_package", App.appInstance.getPackageName());
                            localIntent.putExtra("app_uid", App.appInstance.getApplicationInfo().uid);
                            startActivity(localIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the first settings intent throws, the general app-details
                            // settings page for this package is opened instead.
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", App.appInstance.getPackageName(), null));
                            startActivity(intent);
                        }
                    });

        }
    }

    /**
     * 底部fragment动画切换
     */
    private void setCurrentFm(int index) {
        // Choosing the current tab does nothing. The third argument is true when moving to a lower
        // index, for example from 2 to 0, and false from 0 to 2. curIndex is updated only after
        // goToFm, so the comparison uses the old index.
        if (index != curIndex) {
            goToFm(R.id.publish_content, fragments[index], index < curIndex);
            curIndex = index;

        }
    }

    private void connect(String token) {
        Log.d("onTokenIncorrect", "onTokenIncorrect : " + mApp.getUserInfo().rongCloudId);

        /**
         * IMKit SDK调用第二步,建立与服务器的连接
         */
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误。可以从下面两点检查 1.  Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token
             *                  2.  token 对应的 appKey 和工程里设置的 appKey 是否一致
             */
            @Override
            public void onTokenIncorrect() {
                Log.i("tag", "onTokenIncorrect: ======");
            }

            /**
             * 连接融云成功
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                // After a successful connection, RongIM's cached profile for this user is
                // refreshed with the id, the real name and the avatar URL, or an empty Uri when no
                // avatar is set.
                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(mUserInfo.rongCloudId,
                        mUserInfo.realName, Uri.parse(!TextUtils.isEmpty(mUserInfo.headUrl) ? mUserInfo.headUrl : "")));
            }

            /**
             * 连接融云失败
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("tag", "onTokenIncorrect: ======" + errorCode);
            }
        });
    }

    @Override
    public <T> void onHttpCallBack(int requestType, int requestCode, String message, Object source, HttpResult<T> result) {
        super.onHttpCallBack(requestType, requestCode, message, source, result);

        // Requests are told apart only by requestCode; other codes are left to the base class.
        switch (requestCode) {

            case 3:
                final VersionBean versionBean = HttpResult.getResults(result);
                if (null != versionBean) {
                    isUpdate = versionBean.isLast;
                    content = versionBean.content;
                    appUrl = versionBean.appUrl;
                    flag = versionBean.flag;

                    // Empty server values are stored as "0" for flag and as "" for the other keys.
                    SpHelper.getInstance(mContext).setString("flag", !TextUtils.isEmpty(flag) ? flag : "0");
                    SpHelper.getInstance(mContext).setString("appUrl", !TextUtils.isEmpty(appUrl) ? appUrl : "");
                    SpHelper.getInstance(mContext).setString("content", !TextUtils.isEmpty(content) ? content : "");
                    SpHelper.getInstance(mContext).setString("isUpdate", !TextUtils.isEmpty(isUpdate) ? isUpdate : "");

                    final CustomDialog customDialog = new CustomDialog(this);
                    customDialog.setTitle(getResources().getString(R.string.update_ticker) + versionBean.versionNo);
                    customDialog.setMessage(versionBean.content);
                    // A dialog is built in every case but appears only when isLast is "1"; isForce
                    // then picks the dialog that cannot be dismissed.
                    if (TextUtils.equals("1", versionBean.isLast)) {

                        SpHelper.getInstance(mContext).setString("isLast", versionBean.isLast);
                        SpHelper.getInstance(mContext).setString("versionNo", versionBean.versionNo);
                        if (TextUtils.equals("1", versionBean.isForce)) {//强制更新弹框
                            final ForceCustomDialog forceCustomDialog = new ForceCustomDialog(this);
                            forceCustomDialog.setTitle(getResources().getString(R.string.update_ticker) + versionBean.versionNo);
                            forceCustomDialog.setMessage(versionBean.content);
                            // A dialog that cannot be cancelled and ignores taps outside it leaves
                            // the user only the download button or the back key.
                            forceCustomDialog.setCanceledOnTouchOutside(false);
                            forceCustomDialog.setCancelable(false);
                            forceCustomDialog.show();
                            forceCustomDialog.setYesOnclickListener(getString(R.string.download), () -> {
                                if (null != versionBean) {
                                    Uri uri = Uri.parse(!TextUtils.isEmpty(versionBean.appUrl) ? versionBean.appUrl : "");
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(it);
                                }
                            });
                            forceCustomDialog.setOnKeyListener((dialog, keyCode, event) -> {
                                // A single back press, with repeat count 0, ends the whole
                                // process, so the app cannot be used without updating.
                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                    forceCustomDialog.dismiss();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    System.exit(0);
                                    finish();
                                    return true;
                                } else {
                                    return false;
                                }
                            });

                        } else {//非强制更新弹框
                            final String simpleDate = DateUtil.getSimpleDate(System.currentTimeMillis());
                            String lastTime = SpHelper.getInstance(mContext).getString("lastTime", "0");
                            // Both strings must be numeric or parseInt throws. On first run
                            // lastTime defaults to "0", so the difference is positive and the
                            // dialog shows. Once simpleDate is stored, the dialog shows again only
                            // when a later call yields a larger number.
                            int result1 = Integer.parseInt(simpleDate) - Integer.parseInt(lastTime);
                            if (result1 > 0) {
                                SpHelper.getInstance(mContext).setString("lastTime", simpleDate);
                                customDialog.show();
                            }
                            // Listeners are attached even when the dialog was not shown in this
                            // call.
                            customDialog.setYesOnclickListener(getString(R.string.download), () -> {
                                Uri uri = Uri.parse(!TextUtils.isEmpty(versionBean.appUrl) ? versionBean.appUrl : "");
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                customDialog.dismiss();
                                startActivity(it);
                            });
                            customDialog.setNoOnclickListener(getString(R.string.canneldown), () -> customDialog.dismiss());
                        }

                    }
                }
                break;
            case 214:
                GoldBean results = HttpResult.getResults(result);
                // A status of "0" means success; an empty amount shows nothing.
                if (results != null && "0".equals(results.status)) {//0 成功
                    String amount = results.amount;
                    if (!TextUtils.isEmpty(amount)) {
                        showGoldAnimation(amount);
                    }
                }
                break;
        }

    }


    /**
     * 显示金币动画
     */
    private void showGoldAnimation(String gold) {
        // A zero reward shows no dialog.
        if (gold.equals("0")) {
            return;
        }
        final CenterDialog centerDialog = new CenterDialog(mContext) {
            @Override
            public int getItemResource() {
                return R.layout.dialog_gold_anim;
            }
        };
        final ImageView animView = centerDialog.getLayOutView().findViewById(R.id.iv_anim);
        ((TextView) centerDialog.getLayOutView().findViewById(R.id.iv_title)).setText(getResources().getString(R.string.login_successfully) + " +" + gold);
        centerDialog.dialogShow();
        // Tapping anywhere on the dialog's layout dismisses it.
        centerDialog.getLayOutView().setOnClickListener(view -> centerDialog.dialogDismiss());
        final FrameAnimation frameAnimation = new FrameAnimation(animView, mContext, 75, false);
        frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationRepeat() {

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshFragment = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        refreshFragment = false;
    }

    @Override
    public void onBackPressed() {
        Log.i("homeLog", "activityStack:" + ActivityLifecycle.getInstance().getActivityStack().toString());
        // Back never calls super, so the activity is not finished by back alone. Only the confirm
        // button calls exitApp, and cancel just closes the dialog.
        DlgSys.show(
                mContext
                , getString(R.string.tips_main)
                , getString(R.string.logout_tips)
                , getString(R.string.canneldown)
                , (dialog, which) -> {
                    dialog.cancel();
                }
                , getString(R.string.download)
                , (dialog, which) -> {
                    dialog.cancel();
                    App.appInstance.exitApp();
                });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity can return to the same tab.
        outState.putInt("curIndex", curIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (null != savedInstanceState) {
            // getInt returns 0 when the key is absent, so the home tab is the fallback.
            int index = savedInstanceState.getInt("curIndex");
            if (index != curIndex) {
                if (null != vBottomBar) {
                    // The bar is moved only when the index differs, which keeps its highlight in
                    // step with the fragment that setCurrentFm shows.
                    vBottomBar.setPosition(index);
                }
            }
            setCurrentFm(index);
        }
    }

    /**
     * 判断是不是通知栏跳转过来的
     */
    private void judgeIsPush() {
        Bundle extra = getIntent().getBundleExtra("extra");
        // A normal launch carries no "extra" bundle and stops here.
        if (extra == null) return;
        String isPush = extra.getString("isPush");

        // The value must be exactly "isPush" to count as a push launch. The code then moves to the
        // message tab and opens the assistant screen for type "1" or the system message screen for
        // type "2", passing the same bundle on. It expects the type to be present, and other type
        // values only switch the tab.
        if (!TextUtils.isEmpty(isPush) && isPush.equals("isPush")) {
            setCurrentFm(1);
            String type = extra.getString("type");

            if (type.equals("1")) {//系统助手
                goToActivity(MessageAssistantActivity.class, extra);
            } else if (type.equals("2")) {//系统消息
                goToActivity(MessageSystemActivity.class, extra);
            }
        }
    }

    public Fragment getCurFragment() {
        // Returns the fragment for the selected tab from the fixed array, the same instance each
        // time for a given index.
        return fragments[curIndex];
    }
}
