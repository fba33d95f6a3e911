/*
 * Shows one web page in a WebView, with a title in the action bar. creatIntent packs the "url" and
 * "title" extras, and onCreate reads them through getWebTitle and getWebUrl. Subclasses can
 * override those getters to change the title or address without touching the loading code. setdata
 * configures the WebView and loads the address once. onDestroy destroys the WebView before the
 * activity's own teardown.
 */
package com.sellavel.luckee.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.view.TranslucentActionBar;

/**
 * 轮播图等跳转的网页，显示给定的地址和标题（抽奖页、帮助文章页同样显示）
 */
public class WebViewActivity extends BaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.webView_sc)
    WebView webView;

    /**
     * Static factory that keeps the extra keys in one place with the getters below.
     */
    public static Intent creatIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_web);
        ButterKnife.bind(this);
        actionbar.setData(getWebTitle(), R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        setdata(getWebUrl());
    }

    /**
     * 标题：extra "title"
     */
    protected String getWebTitle() {
        return getIntent().getStringExtra("title");
    }

    /**
     * 网页地址：extra "url"
     */
    protected String getWebUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * JavaScript is on. Pinch zoom works without on-screen zoom buttons. Wide viewport plus
     * overview mode make a page laid out for a wide screen open zoomed out to fit the width.
     */
    private void setdata(String url) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Any WebViewClient being set keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebClient());
        webView.loadUrl(url);
    }

    /**
     * 页面内的链接在本页打开
     */
    public class WebClient extends WebViewClient {
        /**
         * Both overrides only call the base class, so they change no behaviour.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
