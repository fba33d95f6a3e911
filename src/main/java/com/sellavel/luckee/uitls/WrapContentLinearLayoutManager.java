/*
 * A LinearLayoutManager that runs the normal child layout but catches an IndexOutOfBoundsException
 * thrown during it, printing the stack trace instead of crashing. Any other exception from the
 * layout pass still propagates.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager: 数据在刷新中途被换掉时, RecyclerView 布局会抛 IndexOutOfBoundsException
 * ("Inconsistency detected"), 这里吃掉这次布局的异常, 下次刷新时再正常布局。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
