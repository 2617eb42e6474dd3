/*
 * List-item view base that inflates its subclass's layout into itself during initialisation,
 * creates one HttpHelper on demand with itself as callback, and forwards navigation to the host
 * activity. Its three HTTP callbacks do nothing until a subclass overrides them.
 */
package com.valvador.goglbo.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import lib.frame.base.BaseFrameActivity;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.view.item.ItemBase;

/**
 * app 的列表项: 把 getLayout() 填进自己, 带请求和页面跳转
 */
public abstract class BaseItem<T> extends ItemBase<T> implements HttpHelper.OnHttpCallBack {

    private HttpHelper mHttpHelper;

    public BaseItem(Context context) {
        super(context);
    }

    protected abstract int getLayout();

    @Override
    protected void initThis() {
        super.initThis();
        // Passing this as the root attaches the inflated layout directly as a child of the item.
        LayoutInflater.from(mContext).inflate(getLayout(), this);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V $(int id) {
        return (V) findViewById(id);
    }

    public HttpHelper getHttpHelper() {
        // Created once on first use and reused for every later request from this item.
        if (mHttpHelper == null) mHttpHelper = new HttpHelper(mContext, this);
        return mHttpHelper;
    }

    public void goToActivity(Class<?> cls, String tag, Object obj) {
        ((BaseFrameActivity) mContext).goToActivity(cls, tag, obj);
    }

    public void goToActivity(Class<?> cls, String tag, Object... objs) {
        ((BaseFrameActivity) mContext).goToActivity(cls, tag, objs);
    }

    public String getString(int resId) {
        return mContext.getString(resId);
    }

    @Override
    public <R> void onHttpCallBack(int status, int requestType, String message, Object obj, HttpResult<R> result) {
    }

    @Override
    public <R> void onHttpErrorCallBack(int status, int requestType, String message, Object obj, HttpResult<R> result) {
    }

    @Override
    public <R> void onHttpFinishCallBack(int status, int requestType, String message, Object obj, HttpResult<R> result) {
    }
}
