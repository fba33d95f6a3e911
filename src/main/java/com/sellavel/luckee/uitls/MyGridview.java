/*
 * A GridView that measures tall enough to lay out every row, so an enclosing scroll container
 * scrolls the whole page instead of the grid scrolling inside it.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView: 高度撑开显示所有格子, 用在 ScrollView 等可滚动的布局里。
 */
public class MyGridview extends GridView {

    public MyGridview(Context context) {
        super(context);
    }

    public MyGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes GridView measure all of its rows. The value is shifted
        // right by 2 because MeasureSpec packs its mode into the top two bits, and a larger size
        // would spill into the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
