/*
 * Activity that shows a web page in a WebView under a back-title bar. handleObject takes the url
 * and optional title, sets the bar and loads the page; when no title was passed, the page's own
 * title fills the bar once it arrives. Back steps through web history before leaving the screen.
 */
package com.valvador.goglbo.base;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvador.goglbo.R;
import com.valvador.goglbo.widget.WgBackActionBar;

/**
 * 网页: goToActivity(X.class, "url", new String[]{url, title}) 或 ("url", url, title)
 * 横幅、G币、邀请好友等页面
 */
public class BaseWebViewActivity extends BaseActivity {

    protected WgBackActionBar vTitle;
    protected WebView vWeb;
    protected String url, title;

    @Override
    protected void setRootView() {
        super.setRootView();
        // Set after super.setRootView, so it replaces any layout id the base chose.
        rootViewId = R.layout.activity_base_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        vTitle = $(R.id.web_title);
        vWeb = $(R.id.web_view);
        WebSettings settings = vWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //页面内的链接在本页打开
        vWeb.setWebViewClient(new WebViewClient());
        vWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                //没有传标题时用网页的标题
                if (TextUtils.isEmpty(title)) {
                    vTitle.setTitle(t);
                }
            }
        });
    }

    @Override
    public void handleObject(String tag, Object... objects) {
        super.handleObject(tag, objects);
        // Object 0 is the url and object 1 the optional title; with only a url, title stays null
        // and the bar is filled later from the page title. It uses vTitle and vWeb, so it must run
        // after initView.
        if ("url".equals(tag) && objects.length > 0) {
            url = (String) objects[0];
            if (objects.length > 1) {
                title = (String) objects[1];
            }
            vTitle.setTitle(title);
            vWeb.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (vWeb.canGoBack()) {
            vWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown runs.
        vWeb.destroy();
        super.onDestroy();
    }
}
