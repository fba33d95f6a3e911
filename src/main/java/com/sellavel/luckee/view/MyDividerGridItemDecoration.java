package com.sellavel.luckee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellavel.luckee.R;

/**
 * 网格列表的分隔线: 每个格子右边和下边画一条 dividerDp 宽的浅灰线, 最后一列不画右边。
 */
public class MyDividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private int mDividerSize;
    private Paint mPaint;

    /**
     * @param dividerDp 分隔线宽度(dp)
     */
    public MyDividerGridItemDecoration(Context context, int dividerDp) {
        mDividerSize = (int) (dividerDp * context.getResources().getDisplayMetrics().density + 0.5f);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(R.color.gray242));
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(RecyclerView parent, View view) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = getSpanCount(parent);
            // 占满一行的条目(如头布局)也算最后一列
            return params.getSpanIndex() + params.getSpanSize() >= spanCount;
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, isLastColumn(parent, view) ? 0 : mDividerSize, mDividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 下边的线
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + (isLastColumn(parent, child) ? 0 : mDividerSize);
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mDividerSize, mPaint);
            // 右边的线
            if (!isLastColumn(parent, child)) {
                int l = child.getRight() + params.rightMargin;
                c.drawRect(l, child.getTop() - params.topMargin, l + mDividerSize, child.getBottom() + params.bottomMargin, mPaint);
            }
        }
    }
}
