/*
 * Shows a list of career files as swipeable pages. handleObject receives the list under the "imgs"
 * key. initView finds the ViewPager, and initData wraps each bean in a ShowImgFragment and hands
 * the fragments to a ShowImgAdapter on that pager. If no list has arrived by the time initData
 * runs, beans stays empty and the pager has no pages.
 */
package com.valvador.goglbo.module.position.view;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.CareerFilesBean;
import com.valvador.goglbo.module.portlet.home.ShowImgFragment;
import com.valvador.goglbo.module.position.view.adapter.ShowImgAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.frame.adapter.AdapterBaseFm;
import lib.frame.base.BaseFrameFragment;

public class ShowImgActivity extends BaseActivity {
    private ViewPager mPager;
    private List<BaseFrameFragment> mFragmentList = new ArrayList<>();
    /**
     * Starts empty rather than null, so initData can loop over it even when handleObject never
     * delivered a list.
     */
    private List<CareerFilesBean> beans = new ArrayList<>();

    @Override
    public void handleObject(String objName, Object... param) {
        super.handleObject(objName, param);
        if (TextUtils.equals(objName, "imgs")) {
            // Only the "imgs" key replaces the list, and only the first parameter is read; any
            // other key leaves beans as it was.
            beans = (List<CareerFilesBean>) param[0];
        }

    }

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_showimg;
    }

    @Override
    protected void initView() {
        super.initView();
        mPager = $(R.id.launch_pager);

    }

    @Override
    protected void initData() {
        super.initData();
        AdapterBaseFm adapter = new ShowImgAdapter(mContext, getSupportFragmentManager());
        for (int i = 0; i < beans.size(); i++) {
            // Each bean gets its own fragment, along with its fileType, so the page order matches
            // the list order.
            mFragmentList.add(new ShowImgFragment().setObject(beans.get(i), beans.get(i).fileType));
        }
        adapter.setFragmentList(mFragmentList);
        mPager.setAdapter(adapter);
    }
}
