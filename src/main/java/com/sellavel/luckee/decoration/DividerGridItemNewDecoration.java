/*
 * Puts equal half-space insets on all four sides of every grid item, so neighbouring items end up
 * about space pixels apart.
 */
package com.sellavel.luckee.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目的间距: 每个格子四周各空出 space 的一半, 相邻格子之间正好是 space 像素。
 */
public class DividerGridItemNewDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public DividerGridItemNewDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: an odd space such as 5 gives 2 per side and gaps of 4. The outer edges
        // of the grid get this half as well.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
