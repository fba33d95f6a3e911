/*
 * Reserves and paints divider gaps between RecyclerView items. getItemOffsets adds a gap of
 * mDividerSize pixels below every item, and to the right of every item not in the last column.
 * onDraw fills exactly those gaps with mPaint, so both methods must agree, and they do so by
 * sharing isLastColumn. With any layout manager other than GridLayoutManager, every item counts as
 * last column, so only bottom gaps appear.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellavel.luckee.R;

/**
 * 网格(和纵向列表)的分割线: 格子之间画浅灰色的竖线和横线, 线宽 dividerSize dp。
 * 最后一列的右边不画竖线; 纵向列表只有一列, 只画横线。
 */
public class MyDividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerSize;
    private final Paint mPaint;

    /**
     * @param dividerSize 线宽(dp)
     */
    public MyDividerGridItemDecoration(Context context, int dividerSize) {
        // Converts dp to pixels with rounding; for example, 1 dp at density 3 gives 3.5, which
        // truncates to 3 px.
        mDividerSize = (int) (dividerSize * context.getResources().getDisplayMetrics().density + 0.5f);
        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.gray242));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including those in the last row, gets a bottom gap; only the right gap
        // depends on the column.
        int right = isLastColumn(parent, view) ? 0 : mDividerSize;
        outRect.set(0, 0, right, mDividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean lastColumn = isLastColumn(parent, child);
            // 格子下面的横线, 连同右边竖线的宽度
            int left = child.getLeft() - params.leftMargin;
            // The horizontal bar also extends across the right gap, so the square where a vertical
            // and a horizontal divider meet gets filled.
            int right = child.getRight() + params.rightMargin + (lastColumn ? 0 : mDividerSize);
            // The bar starts at the child's bottom edge plus its margin, which is where the bottom
            // offset from getItemOffsets begins.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mDividerSize, mPaint);
            // 格子右边的竖线
            if (!lastColumn) {
                int lineLeft = child.getRight() + params.rightMargin;
                c.drawRect(lineLeft, child.getTop() - params.topMargin,
                        lineLeft + mDividerSize, child.getBottom() + params.bottomMargin, mPaint);
            }
        }
    }

    /**
     * 这个格子是否在最后一列(占满一行的格子也算)。
     */
    private boolean isLastColumn(RecyclerView parent, View view) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // The cast relies on the child having been laid out by the GridLayoutManager, which
            // gives its children GridLayoutManager.LayoutParams.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // With 3 spans, a span-1 item at span index 2 gives 2 + 1 = 3 >= 3, so it is last. A
            // full-width item at index 0 with span size 3 also counts as last.
            return lp.getSpanIndex() + lp.getSpanSize() >= spanCount;
        }
        return true;
    }
}
