package com.sellavel.luckee.view.timedown;

/**
 * 倒计时控件的回调: 倒计时到 00:00:00, 或到达 addTimeoutPoint 设置的时刻。
 */
public interface OnTimeoutListener {

    void onTimeout();

    /**
     * @param hour   时, 两位, 如 "01"
     * @param minute 分
     * @param second 秒
     */
    void onTimePoint(String hour, String minute, String second);
}
