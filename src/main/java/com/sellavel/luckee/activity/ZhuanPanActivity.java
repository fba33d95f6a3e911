/*
 * Keeps WebViewActivity's loading but fixes the title instead of reading "title".
 */
package com.sellavel.luckee.activity;

/**
 * 直播间的抽奖换购（转盘）网页：extra "url" 是抽奖页地址
 */
public class ZhuanPanActivity extends WebViewActivity {

    @Override
    protected String getWebTitle() {
        return "抽奖换购";
    }
}
