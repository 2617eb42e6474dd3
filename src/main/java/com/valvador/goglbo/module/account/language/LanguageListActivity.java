/*
 * Screen for choosing several languages from a server list. Tapping an item flips its check state;
 * confirm gathers every checked bean, and if there is at least one, returns them to the caller as
 * the langageBean extra with RESULT_OK. The list loads once from initData because pull-to-refresh
 * is turned off.
 */
package com.valvador.goglbo.module.account.language;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.LangageBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.item.LangageItem;

import java.util.ArrayList;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

/**
 * 选择会说的语言 (可多选), 结果 langageBean
 */
public class LanguageListActivity extends BaseActivity {

    private WgList<LangageBean> mList;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_language_list;
    }

    @Override
    protected void initView() {
        super.initView();
        $(R.id.language_list_back).setOnClickListener(this);
        $(R.id.language_list_sure).setOnClickListener(this);
        mList = $(R.id.language_list);
        // With refresh off, the only load is the one started in initData.
        mList.setRefreshEnable(false);
        mList.setAdapter(new WgAdapter<LangageBean>(mContext) {
            @Override
            protected ItemBase<LangageBean> createItem(@NonNull Context context) {
                LangageItem item = new LangageItem(context);
                item.setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int type, int position, Object... data) {
                        // Relies on the item passing itself as the first datum; type and position
                        // are ignored.
                        LangageItem langageItem = (LangageItem) data[0];
                        // Flips the bean's current state; confirm reads isCheck from the beans, so
                        // this toggle counts only as far as it reaches the bean.
                        langageItem.setChecked(!langageItem.getInfo().isCheck());
                    }
                });
                return item;
            }
        });
        mList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper httpHelper, int page) {
                // The page number is not passed on; every load sends the same request with 0.
                LogicRequest.langageList(0, httpHelper);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mList.loadData();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.language_list_back:
                finish();
                break;
            case R.id.language_list_sure:
                ArrayList<LangageBean> selected = new ArrayList<>();
                // Checked beans are collected in list order.
                for (LangageBean bean : mList.getList()) {
                    if (bean.isCheck()) {
                        selected.add(bean);
                    }
                }
                // With nothing checked, a toast is shown and the screen stays open without setting
                // a result.
                if (selected.isEmpty()) {
                    DisplayToast(R.string.full_sel);
                    return;
                }
                Intent intent = new Intent();
                // An ArrayList is sent as a Serializable extra, so each LangageBean must be
                // serializable for the intent to carry it.
                intent.putExtra("langageBean", selected);
                // Leaving by back instead finishes without a result, so the caller gets
                // RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
