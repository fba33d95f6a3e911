/*
 * Adds space pixels below every list item except the final one.
 */
package com.sellavel.luckee.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的条目间距: 每个条目下面空出 space 像素, 最后一条除外。
 */
public class HorizDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public HorizDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Compares against the adapter's item count, so only the item at the last adapter position
        // gets no gap.
        if (position != state.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
