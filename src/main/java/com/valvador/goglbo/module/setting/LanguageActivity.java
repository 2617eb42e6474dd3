/*
 * Lists the languages the server offers, lets the user tick one, and on confirm stores its id and
 * restarts the app in the matching locale. initData loads the list once without a progress view,
 * and dealData marks the entry whose id matches the cached "sysLanguageId". Each item's callback
 * re-marks the whole list so only entries equal to the tapped one stay checked, and the title
 * action reads that mark back. changeAppLanguage switches the locale, posts a recreate event and
 * relaunches HomeActivity in a fresh task.
 */
package com.valvador.goglbo.module.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.setting.itemview.LanguageItemView;
import com.valvador.goglbo.module.userinfo.model.ChangeLanBean;
import com.valvador.goglbo.utils.AppLanguageUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import lib.frame.adapter.WgAdapter;
import lib.frame.bean.EventBase;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

import org.greenrobot.eventbus.EventBus;

public class LanguageActivity extends BaseActivity {

    private WgList mList;
    private TextView title_op;
    public WgAdapter wgAdapter;
    public List<ChangeLanBean> mLanlist;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_language;
    }

    @Override
    protected void initView() {
        super.initView();

        title_op = $(R.id.title_op);
        title_op.setOnClickListener(this);
        $(R.id.goBackSetting).setOnClickListener(this);
        mList = $(R.id.mLanguage_lsit);
        // Refresh is off, so the list is filled only by the load in initData.
        mList.setRefreshEnable(false);
        wgAdapter = new WgAdapter(mContext) {
            @Override
            protected ItemBase createItem(@NonNull Context mContext) {
                LanguageItemView itemBase = new LanguageItemView(mContext);
                itemBase.setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int type, int position, Object... data) {
                        // data[0] is the tapped entry. Every entry is checked only if it equals
                        // that entry and unchecked otherwise, so earlier ticks are cleared.
                        // handleData then pushes the changed list back to the view.
                        List lists = (List) getmList().getList();
                        for (Iterator iterable_element = lists.iterator(); iterable_element.hasNext(); ) {
                            ChangeLanBean lanBean = (ChangeLanBean) iterable_element.next();
                            if (lanBean.equals(data[0])) {
                                lanBean.setChecked(true);
                            } else {
                                lanBean.setChecked(false);
                            }
                        }
                        getmList().handleData(lists);
                    }
                });
                return itemBase;
            }
        };
        mList.setAdapter(wgAdapter);
        mList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper httpHelper, int page) {
                LogicRequest.change_language_req(0, httpHelper);
            }
        });
        mList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult httpResult) {
                mLanlist = (List<ChangeLanBean>) HttpResult.getResults(httpResult);
                // Null beans and empty ids are skipped. If no id matches the cached one, nothing
                // starts checked, and confirming does nothing until an entry is tapped.
                String CacheLanguage = SpHelper.getInstance(mContext).getString("sysLanguageId", "");
                for (ChangeLanBean changeLanBean : mLanlist) {
                    if (changeLanBean != null && !TextUtils.isEmpty(changeLanBean.getId()) && changeLanBean.getId().equals(CacheLanguage)) {
                        changeLanBean.setChecked(true);
                    }
                }
                return mLanlist;
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.goBackSetting:
                finish();
                break;
            case R.id.title_op:
                // Ids map to locales: "1" is English, "2" is Simplified Chinese and "3" is
                // Japanese; any other id is ignored. The id is saved before the switch, so
                // dealData here and later readers of "sysLanguageId" see the new choice.
                for (ChangeLanBean lan : (List<ChangeLanBean>) getmList().getList()) {
                    if (lan.isChecked()) {
                        String id = lan.getId();
                        if (id.equals("2")) {
                            SpHelper.getInstance(mContext).setString("sysLanguageId", "2");
                            changeAppLanguage(Locale.SIMPLIFIED_CHINESE);
                        } else if (id.equals("1")) {
                            SpHelper.getInstance(mContext).setString("sysLanguageId", "1");
                            changeAppLanguage(Locale.ENGLISH);
                        } else if (id.equals("3")) {
                            SpHelper.getInstance(mContext).setString("sysLanguageId", "3");
                            changeAppLanguage(Locale.JAPANESE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * The app and its resources get the new locale before the event is posted. HomeActivity then
     * starts with NEW_TASK and CLEAR_TASK, which drops the screens of the old task, and this
     * screen finishes.
     */
    public void changeAppLanguage(Locale locale) {
        mApp.forceLocale(locale);
        AppLanguageUtils.changeAppLanguage(this, locale);
        // SettingsActivity handles type 546 with a non-null payload by finishing itself.
        EventBus.getDefault().post(new EventBase(546, "recreate"));
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes this screen directly and returns false, so the base class never gets the
            // key.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        super.initData();
        mList.loadDataNoProgress();
    }

    /**
     * Lets the item callback inside the adapter reach the list and its data.
     */
    public WgList getmList() {
        return mList;
    }

}
