/*
 * Settings screen covering the video switch, cache cleaning, language, about, greeting, protocol
 * page and logout. The video switch is kept in a preference and sent to the server under tag 61,
 * and the reply in onHttpCallBack rewrites the preference with the server's value. The entries
 * open their own screens, and an event of type 546, the type LanguageActivity posts when switching
 * language, finishes this screen. Logout signs out of each flagged provider and the chat library,
 * clears the cache, posts an event and hands off to App.logout.
 */
package com.valvador.goglbo.module.setting;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.base.HtmlActivity;
import com.valvador.goglbo.base.auth.GoogleManager;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.config.Constant;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.http.VideoWatchBean;
import com.valvador.goglbo.module.userinfo.SayHelloActivity;

import io.rong.imkit.RongIM;

import lib.frame.bean.EventBase;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.DataCleanManager;
import lib.frame.utils.SpHelper;
import lib.frame.utils.SysTools;
import lib.frame.view.dlg.DlgSys;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private CheckBox cb_offline_type;
    private TextView clean_store_num;
    private TextView version_num;
    private TextView language_type;
    private TextView logout;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_settings;
    }

    @Override
    public void handleEvent(int type, Object[] objs) {
        super.handleEvent(type, objs);
        switch (type) {
            case 546:
                if (objs != null) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        cb_offline_type = $(R.id.cb_offline_type);
        cb_offline_type.setOnClickListener(setOfflineTypeListener);
        clean_store_num = $(R.id.clean_store_num);
        version_num = $(R.id.version_num);
        version_num.setText("V" + SysTools.getVersionName(mContext));
        $(R.id.clean_store).setOnClickListener(this);
        $(R.id.change_tel).setOnClickListener(this);
        $(R.id.sayHello).setOnClickListener(this);
        $(R.id.about_zcq).setOnClickListener(this);
        $(R.id.user_protocl).setOnClickListener(this);
        language_type = $(R.id.language_type);
        logout = $(R.id.logout);
        logout.setOnClickListener(this);
        $(R.id.change_pwd_layout).setOnClickListener(this);
        language_layouts = $(R.id.language_layouts);
        language_layouts.setOnClickListener(this);
    }

    private LinearLayout language_layouts;

    @Override
    protected void initData() {
        super.initData();
        // The checkbox starts from the stored preference, or false when none is stored, not from
        // the server.
        boolean IsOpen = SpHelper.getInstance(mContext).getBoolean(Constant.VideoSwitch, false);
        cb_offline_type.setChecked(IsOpen);
        // Shows the current cache size as DataCleanManager formats it.
        clean_store_num.setText(DataCleanManager.getTotalCacheSize(mContext));
        // Codes "1", "2" and "3" pick the English, Chinese and Japanese labels, matching the ids
        // LanguageActivity stores. Any other code leaves the label as the layout has it.
        if (TextUtils.equals(mApp.getLanguageCode(), "2")) {
            language_type.setText(getResources().getString(R.string.chinese));
        } else if (TextUtils.equals(mApp.getLanguageCode(), "1")) {
            language_type.setText(getResources().getString(R.string.english));
        } else if (TextUtils.equals(mApp.getLanguageCode(), "3")) {
            language_type.setText(getResources().getString(R.string.japanese));
        }


    }

    private View.OnClickListener setOfflineTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The preference is written from the checkbox state before the request goes out. The
            // server's value then overwrites it in onHttpCallBack when the tag 61 reply arrives.
            if (cb_offline_type.isChecked()) {
                SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitch, true);
            } else {
                SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitch, false);
            }
            // Sends 1 for on and 0 for off, under tag 61.
            LogicRequest.updateVideoSwitch(61, cb_offline_type.isChecked() ? 1 : 0, getHttpHelper());
        }
    };


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //清理缓存
            case R.id.clean_store:
                // The confirming button clears the cache, updates the shown size and sets the
                // VideoSwitchOpen preference to false. The other button does nothing.
                DlgSys.show(mContext, getString(R.string.sure_clean), "",
                        getString(R.string.canneldown), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        },
                        getString(R.string.download), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clearCache();
                                SpHelper.getInstance(SettingsActivity.this).setBoolean(Constant.VideoSwitchOpen, false);
                            }
                        });
                break;
            case R.id.sayHello:
                goToActivity(SayHelloActivity.class);
                break;
            case R.id.language_layouts:
                // Starts LanguageActivity with request code 4369. Confirming a language there
                // posts event 546, which finishes this screen through handleEvent.
                goToActivity(LanguageActivity.class, null, null, 4369);
                break;
            case R.id.about_zcq:
                goToActivity(AboutZcqActivity.class);
                break;
            //用户协议
            case R.id.user_protocl:
                // The second array entry is the page title, taken from the protocol string.
                goToActivity(HtmlActivity.class, "url", new String[]{String.format("http://www.sample-portal.example/html5/app/%1$s.html", "agreement"), getResources().getString(R.string.protocal)});
                break;
            case R.id.logout:
                DlgSys.show(mContext, getString(R.string.tips_main),
                        getString(R.string.logout_tips), getString(R.string.canneldown),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }, getString(R.string.download), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each provider sign-out runs only when its flag is set in config.
                                // For Google, initGoogle is called on this context before logOut.
                                dialog.cancel();
                                if (mApp.config.isFaceBookLogin) {
                                    LoginManager.getInstance().logOut();
                                }
                                if (mApp.config.isGoogleLogin) {
                                    GoogleManager.getInstance().initGoogle(mContext);
                                    GoogleManager.getInstance().logOut(mContext);
                                }
                                // The cache is read and cleared only when it exists.
                                if (App.appInstance.aCache != null) {
                                    UserInfo userInfo = (UserInfo) App.appInstance.aCache.getAsObject("USER_INFO");
                                    App.appInstance.aCache.clear();
                                }
                                // Disconnects from the chat library, then logs out of it.
                                RongIM.getInstance().disconnect();
                                RongIM.getInstance().logout();

                                // Type 1000 is posted with an empty array before App.logout runs.
                                EventBus.getDefault().post(new EventBase(1000, new Object[0]));

                                App.appInstance.logout();
                            }
                        });
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


    }

    private void clearCache() {
        // Recomputes the size after clearing, so the label shows what remains.
        DataCleanManager.clearAllCache(mContext);
        clean_store_num.setText(DataCleanManager.getTotalCacheSize(mContext));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes directly and returns false, bypassing the base handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T> void onHttpCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, tag, msg, obj, result);
        // The server value wins: a switch value of 1 stores true and anything else stores false. A
        // null reply leaves the preference as the click set it.
        if (tag == 61) {
            VideoWatchBean videoWatchBean = (VideoWatchBean) HttpResult.getResults(result);
            if (videoWatchBean != null) {
                if (videoWatchBean.getVideoSwitch() == 1) {
                    SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitch, true);
                } else {
                    SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitch, false);
                }
            }
        }
    }
}
