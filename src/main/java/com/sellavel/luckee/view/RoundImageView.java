/*
 * Clips an ImageView's drawing to a rectangle with 5dp rounded corners covering the whole view.
 */
package com.sellavel.luckee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 圆角图片: 四个角按 5dp 的圆角裁掉。
 */
public class RoundImageView extends ImageView {

    private Path mClipPath = new Path();
    private RectF mRect = new RectF();
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converted to pixels once, for example 15 px at density 3.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip path is rebuilt on each draw from the current size and ignores padding, so the
        // corners are rounded on the view's bounds, not on the image's.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save/restore limits the clip to the image drawing, so later drawing on the same canvas
        // is not clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
