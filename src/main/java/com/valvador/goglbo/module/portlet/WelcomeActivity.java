/*
 * Shows an intro carousel of three pages, then sends the user to login or registration. Both
 * buttons set the "frist_start" flag in SpHelper to false before leaving and finish this activity,
 * so the intro does not stay on the back stack.
 */
package com.valvador.goglbo.module.portlet;

import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.StartBannerBean;
import com.valvador.goglbo.module.account.login.LoginActivity;
import com.valvador.goglbo.module.account.register.RegisterManagerActivity;
import com.valvador.goglbo.module.portlet.holder.WelcomeBannerHolderView;

import java.util.ArrayList;
import java.util.List;

import lib.frame.utils.SpHelper;

/**
 * 第一次启动的引导页, 之后去登录或注册
 */
public class WelcomeActivity extends BaseActivity {
    private ConvenientBanner welcome_banner;
    /**
     * The order items are added in is the page order of the carousel.
     */
    private List<StartBannerBean> banners = new ArrayList<>();

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        super.initView();
        welcome_banner = $(R.id.welcome_banner);
        $(R.id.welcome_login).setOnClickListener(this);
        $(R.id.welcome_register).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        banners.add(new StartBannerBean(R.mipmap.welcome_one, getString(R.string.welcome_title_one), getString(R.string.welcome_content_one)));
        banners.add(new StartBannerBean(R.mipmap.welcome_two, getString(R.string.welcome_title_two), getString(R.string.welcome_content_two)));
        banners.add(new StartBannerBean(R.mipmap.welcome_three, getString(R.string.welcome_title_three), getString(R.string.welcome_content_three)));
        // Paging stops at the last page instead of wrapping back to the first.
        welcome_banner.setCanLoop(false);
        // Each page is drawn by a WelcomeBannerHolderView from one banners entry; the centered
        // dots use banner_dot and banner_dot_passed.
        welcome_banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new WelcomeBannerHolderView();
            }
        }, banners).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.banner_dot, R.drawable.banner_dot_passed});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.welcome_login:
                // Written before leaving, so the flag is stored whichever screen the user picks.
                SpHelper.getInstance(mContext).setBoolean("frist_start", false);
                goToActivity(LoginActivity.class);
                finish();
                break;
            case R.id.welcome_register:
                SpHelper.getInstance(mContext).setBoolean("frist_start", false);
                goToActivity(RegisterManagerActivity.class);
                finish();
                break;
        }
    }
}
