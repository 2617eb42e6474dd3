/*
 * Application subclass that holds a static self-reference, a disk cache, the signed-in user and
 * in-memory runtime settings. onCreate resets activity tracking, records the screen width,
 * initialises the IM library with its custom message type, and applies any saved language choice.
 * The user is read lazily from the cache and written back on set, and logout wipes the cache and
 * returns the user to the login screen.
 */
package com.valvador.goglbo.base;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;

import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.imcontent.extensionIMcard.CResumeInfo;
import com.valvador.goglbo.imcontent.extensionIMcard.CardMessageItemProvider;
import com.valvador.goglbo.module.account.login.LoginActivity;

import java.io.File;
import java.util.Locale;

import lib.frame.store.ACache;
import lib.frame.utils.ActivityLifecycle;
import lib.frame.utils.SpHelper;
import lib.frame.utils.UIHelper;

import io.rong.imkit.RongIM;

public class App extends Application {

    /**
     * Assigned at the start of onCreate; it is null before the application is created.
     */
    public static App appInstance;

    public ACache aCache;
    /**
     * Kept only in memory; nothing in this class saves it.
     */
    public Config config = new Config();

    private UserInfo userInfo;

    /**
     * 运行时的设置
     */
    public static class Config {
        public int sayHi;
        public String sayHiContent = "";
        public boolean isGoogleLogin;
        public boolean isFaceBookLogin;
    }

    @Override
    public void onCreate() {
        appInstance = this;
        super.onCreate();
        aCache = ACache.get(this);
        // Cleared before the callbacks are registered, so tracking starts from an empty stack.
        ActivityLifecycle.getInstance().getActivityStack().clear();
        registerActivityLifecycleCallbacks(ActivityLifecycle.getInstance());
        UIHelper.scrW = getResources().getDisplayMetrics().widthPixels;
        RongIM.init(this);
        SealAppContext.init(this);
        RongIM.registerMessageType(CResumeInfo.class);
        // The message type and template are registered only after init.
        RongIM.registerMessageTemplate(new CardMessageItemProvider());
        // 用户选过的语言
        String code = SpHelper.getInstance(this).getString("sysLanguageId", "");
        // Codes other than "1", "2" or "3", including the empty default when nothing is saved,
        // leave the system locale in place.
        if (TextUtils.equals(code, "1")) {
            forceLocale(Locale.ENGLISH);
        } else if (TextUtils.equals(code, "2")) {
            forceLocale(Locale.SIMPLIFIED_CHINESE);
        } else if (TextUtils.equals(code, "3")) {
            forceLocale(Locale.JAPANESE);
        }
    }

    /**
     * 当前用户, 没有登录时是一个空的 UserInfo (token 为空)
     */
    public UserInfo getUserInfo() {
        // Lookup order is memory, then the cache key USER_INFO, then a new empty UserInfo, so the
        // result is never null. The empty object is kept in memory but not written to the cache.
        if (userInfo == null) {
            userInfo = (UserInfo) aCache.getAsObject("USER_INFO");
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        aCache.put("USER_INFO", userInfo);
    }

    /**
     * 退出登录: 清除用户信息, 关闭所有页面, 打开登录页
     */
    public void logout() {
        userInfo = null;
        // Clears every cache entry, not just USER_INFO.
        aCache.clear();
        ActivityLifecycle.getInstance().finishAll();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is required to start an activity from the application context; CLEAR_TASK
        // removes whatever is left in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 退出应用: 关闭所有页面
     */
    public void exitApp() {
        ActivityLifecycle.getInstance().finishAll();
    }

    /**
     * 建立拍照等用到的目录
     */
    public void initBaseFile() {
        new File(Environment.getExternalStorageDirectory(), "Library/" + getPackageName() + "/camera").mkdirs();
    }

    /**
     * 语言: "1" 英文, "2" 中文, "3" 日文
     */
    public String getLanguageCode() {
        // A saved choice wins; otherwise the system language maps zh to "2", ja to "3" and
        // anything else to "1", e.g. a French device with nothing saved gets "1".
        String code = SpHelper.getInstance(this).getString("sysLanguageId", "");
        if (!TextUtils.isEmpty(code)) {
            return code;
        }
        String language = Locale.getDefault().getLanguage();
        if ("zh".equals(language)) {
            return "2";
        } else if ("ja".equals(language)) {
            return "3";
        }
        return "1";
    }

    /**
     * Changes both the process default locale and the app resources, so strings loaded afterwards
     * use the new locale.
     */
    public void forceLocale(Locale locale) {
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
