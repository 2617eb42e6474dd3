package com.valvador.goglbo.utils.sp;

import android.content.Context;
import android.util.Log;

public class GoglboSharePrefence extends SharedPrefUtil{
    private static String SHARE_PREF_FILE = "Goglbo";
    private static GoglboSharePrefence instance;

    public static void initSharePref(Context ctx) {
        if (instance == null) {
            instance = new GoglboSharePrefence();
            instance.sharedPreferences = ctx.getSharedPreferences(SHARE_PREF_FILE, Context.MODE_PRIVATE);
        }
    }

    public static GoglboSharePrefence getInstance() {
        if (instance == null) {
            Log.e("GoglboSharePrefence", "You Should Initicalized goglboSharePrefence Before Use it !!!");
        }
        return instance;
    }

    /**
     * 设置是否是第一次加载App
     */
    public void setIsFirstRun(boolean isFirstRun) {
        putBoolean("is_first_run", isFirstRun);
    }

    /**
     * App是否是第一次启动
     */
    public boolean isFirstRun() {
        return getBoolean("is_first_run", true);
    }

    /**
     * 设置是否显示指示视图
     */
    public void showIndicateView(boolean isShowIndicateView) {
        putBoolean("is_show_indicate", isShowIndicateView);
    }

    /**
     * 是否显示指示视图
     */
    public boolean getShowIndicate() {
        return getBoolean("is_show_indicate", true);
    }

    /**
     * 存储是否自动登录信息
     */
    public void saveAutoLogin(boolean autoLogin) {
        putBoolean("auto_login", autoLogin);
    }

    public Boolean getAutoLogin() {
        return getBoolean("auto_login", false);
    }

    public void saveUserCode(String userCode) {
        putString("user_code", userCode);
    }

    public String getUserCode() {
        return getString("user_code");
    }

    public void clearUserCode() {
        clearValue("user_code");
    }

    public void saveAuthToken(String authToken) {
        putString("auth_token", authToken);
    }

    public String getAuthToken() {
        return getString("auth_token");
    }

    public void saveMsgToken(String msgToken) {
        putString("msg_token", msgToken);
    }

    public String getMsgToken() {
        return getString("msg_token");
    }

    public void savePhoneNumber(String phoneNumber) {
        putString("phone_number", phoneNumber);
    }

    public String getPhoneNumber() {
        return getString("phone_number");
    }

    public void clearPhoneNumber() {
        this.clearValue("phone_number");
    }


}
