package com.valvador.goglbo.base;

/**
 * 帮助、用户协议等 H5 页面: goToActivity(HtmlActivity.class, "url", new String[]{url, title})
 */
public class HtmlActivity extends BaseWebViewActivity {
}
