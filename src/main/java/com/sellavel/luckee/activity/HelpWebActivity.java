/*
 * Gives WebViewActivity its page URL from the "h5" extra, or null if the extra is absent.
 */
package com.sellavel.luckee.activity;

/**
 * 帮助中心的文章网页：extra "h5" 是地址，"title" 是标题
 */
public class HelpWebActivity extends WebViewActivity {

    @Override
    protected String getWebUrl() {
        return getIntent().getStringExtra("h5");
    }
}
