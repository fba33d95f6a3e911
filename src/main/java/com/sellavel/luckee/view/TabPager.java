/*
 * Pages a ViewPager only from code: both touch hooks return false, so swipes never reach the
 * pager's paging logic, and the one-argument setCurrentItem jumps without the scroll animation.
 */
package com.sellavel.luckee.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页五个 tab 的 ViewPager: 只能点底部的 tab 切换, 不能左右滑动, 切换时没有滑动动画。
 */
public class TabPager extends ViewPager {

    public TabPager(Context context) {
        super(context);
    }

    public TabPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // The two-argument setCurrentItem is not overridden, so callers that pass true still
        // animate.
        super.setCurrentItem(item, false);
    }
}
