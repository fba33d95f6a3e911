package com.sellavel.luckee.pickerDialog;

public interface OnWheelScrollListener {
    /**
     * 指示滚动 WheelView 开始时回调
     * @param  wheel 滚轮视图
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 指示滚动 WheelView 停止时回调
     *  @param  wheel 滚轮视图
     */
    void onScrollingFinished(WheelView wheel);
}
