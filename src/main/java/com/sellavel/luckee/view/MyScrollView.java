/*
 * A ScrollView subclass that only forwards the three standard constructors, so it behaves exactly
 * like ScrollView and can be used anywhere a ScrollView would go.
 */
package com.sellavel.luckee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面外层的 ScrollView, 里面的列表(MyRecyclerView、MyListView)全部展开, 跟着它一起滚动。
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
