/*
 * A GridLayoutManager that runs the normal child layout but catches an IndexOutOfBoundsException
 * thrown during it, printing the stack trace instead of crashing. Any other exception still
 * propagates.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * GridLayoutManager: 同 WrapContentLinearLayoutManager, 吃掉数据中途变化时布局抛的
 * IndexOutOfBoundsException。
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
