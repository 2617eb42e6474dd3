/*
 * Shows the user's applications on three tabs, each a fragment in a ViewPager bound to a sliding
 * tab strip. initView builds the fragments and the adapter, taking the titles from mTitleStr in
 * the same order. Each time the screen resumes, it asks the server for unread counts. The reply in
 * onHttpCallBack puts a badge with the count on each tab that has unread items.
 */
package com.valvador.goglbo.module.position;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.ApplyUnReadCount;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.position.fragment.ApplyAdapter;
import com.valvador.goglbo.module.position.fragment.ApplyAlreadyFragment;
import com.valvador.goglbo.module.position.fragment.ApplyAwaitFragment;
import com.valvador.goglbo.module.position.fragment.ApplyCompleteFragment;

import java.util.ArrayList;
import java.util.List;

import lib.frame.adapter.AdapterBaseFm;
import lib.frame.base.BaseFrameFragment;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.Log;

/**
 * 已申请
 */

public class PositionApplyNewActivity extends BaseActivity {
    /**
     * List order fixes the tab index: 0 applied, 1 awaiting, 2 completed. The titles in mTitleStr
     * and the dot indices in onHttpCallBack rely on this order.
     */
    private List<BaseFrameFragment> tabFragments = new ArrayList<>();
    /**
     * Title string ids, matched to tabFragments by index.
     */
    private int[] mTitleStr = new int[]{R.string.have_applied, R.string.await_applied, R.string.alraey_applied};
    private AdvancedPagerSlidingTabStrip mTabs;
    private ViewPager mViewPage;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_applied_job_new;
    }

    @Override
    protected void initView() {
        super.initView();

        mTabs = $(R.id.tabs_apply);
        mViewPage = $(R.id.vp_apply_page_view);
        Log.d("vp_apply_page_view", "vp_apply_page_view " + mViewPage + " : " + mTabs);

        // Replaces the list made when the field was initialised, so each fragment is added only
        // once per initView.
        tabFragments = new ArrayList<>();
        tabFragments.add(ApplyAlreadyFragment.newInstance());
        tabFragments.add(ApplyAwaitFragment.newInstance());
        tabFragments.add(ApplyCompleteFragment.newInstance());

        // The adapter gets both the fragments and the title ids, and the strip reads its tab
        // labels from the pager the adapter is set on.
        AdapterBaseFm adapter = new ApplyAdapter(mContext,mContext.getSupportFragmentManager());
        adapter.setFragmentList(tabFragments);
        adapter.setTitle(mTitleStr);
        mViewPage.setAdapter(adapter);
        mTabs.setViewPager(mViewPage);

        mTabs.getTabAt(0);
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badges are refreshed whenever the user comes back to this
        // screen. 316 is the id matched in onHttpCallBack.
        LogicRequest.applyUnreadCount(316,getHttpHelper());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public <T> void onHttpCallBack(int cmdId, int outCmdId, String url, Object inObj, HttpResult<T> result) {
        super.onHttpCallBack(cmdId, outCmdId, url, inObj, result);
        switch (outCmdId){
            case 316:
                ApplyUnReadCount bean = HttpResult.getResults(result);

                // Each count is a string, and a dot is shown only when it is non-empty and not
                // "0"; for example, "3" puts a dot with 3 on the first tab. Nothing here hides a
                // dot when a count later drops to "0".
                if (!TextUtils.isEmpty(bean.applyUnReadCount) && !TextUtils.equals(bean.applyUnReadCount,"0")){
                    mTabs.showDot(0,bean.applyUnReadCount);
                }

                // Same rule for the awaiting tab at index 1.
                if (!TextUtils.isEmpty(bean.pendingUnReadCount) && !TextUtils.equals(bean.pendingUnReadCount,"0")){
                    mTabs.showDot(1,bean.pendingUnReadCount);
                }

                // Same rule for the completed tab at index 2.
                if (!TextUtils.isEmpty(bean.finishUnReadCount) && !TextUtils.equals(bean.finishUnReadCount,"0")){
                    mTabs.showDot(2,bean.finishUnReadCount);
                }

                break;
        }
    }
}
