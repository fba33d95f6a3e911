/*
 * A ViewPager whose height follows the page currently shown. Pages register their root views
 * through setObjectForPosition. onMeasure measures the view registered for the current item at its
 * natural height and makes that the pager's exact height. Each page selection requests a new
 * layout, so the height is recomputed. If no view is registered for the current item, normal
 * ViewPager measuring applies.
 */
package com.sellavel.luckee.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页变化的 ViewPager: 各页把自己的布局交给 setObjectForPosition,
 * 测量时按当前页的内容高度设置自己的高度, 切换页面时重新测量。
 */
public class CustomViewPager extends ViewPager {

    /**
     * Registered page views keyed by position; registering again for the same position replaces
     * the earlier view.
     */
    private Map<Integer, View> mChildrenViews = new HashMap<>();

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without this, the pager keeps the previous page's height until something else
                // triggers a layout.
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(getCurrentItem());
        if (child != null) {
            // An UNSPECIFIED height lets the page report its full content height instead of being
            // limited by the pager's own height spec.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 记下第 position 页的布局, 用来测量高度。
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
