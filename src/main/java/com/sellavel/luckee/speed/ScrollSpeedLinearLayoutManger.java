/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller with an
 * adjustable speed taken from MILLISECONDS_PER_INCH. setSpeedSlow raises that value. The field is
 * read when each scroller is created, so a new value applies to scrolls started afterwards.
 */
package com.sellavel.luckee.speed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 可以调慢 smoothScrollToPosition 速度的 LinearLayoutManager(首页热卖自动滚动用)。
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * 滚动 1 像素用的毫秒数 = MILLISECONDS_PER_INCH / densityDpi
     */
    private float MILLISECONDS_PER_INCH = 25f;
    private Context contxt;

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.contxt = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel; for example, 25 at 480 dpi gives about
                // 0.052. After setSpeedSlow at density 3 the field is 3 × 0.3 × 1000 = 900, giving
                // 1.875 ms per pixel.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 放慢滚动速度
     */
    public void setSpeedSlow() {
        // 值越大滚动越慢
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.3f * 1000f;
    }
}
