/*
 * Draws five stars side by side, each built as a path. Each star is drawn grey first, then yellow
 * clipped to the share of that star the score covers, so fractional scores fill part of a star.
 * setStar clamps the score to 0..5 and redraws. While the view is clickable, touches set a
 * whole-number score from the star under the finger. Size is fixed by density: 14dp stars with 3dp
 * gaps, plus padding.
 */
package com.sellavel.luckee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五颗星的评分: setStar 设置分数(可以是小数, 画半颗星)。可点击时点哪颗星就是几分。
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int STAR_COLOR = 0xFFFFB300;
    private static final int EMPTY_COLOR = 0xFFE3E3E3;

    /**
     * Current score, kept within 0..5 by setStar.
     */
    private float mStar = 0;
    /**
     * 星星大小和间距(px)
     */
    private int mStarSize;
    private int mStarPadding;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mStarPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mStarSize = (int) (14 * density);
        mStarPadding = (int) (3 * density);
        mPaint.setStyle(Paint.Style.FILL);
        // The view starts clickable, so touch rating stays on until a caller turns clickability
        // off.
        setClickable(true);
    }

    /**
     * 设置分数 0 ~ 5
     */
    public void setStar(float star) {
        // For example, 7 becomes 5 and -1 becomes 0.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2: 5 x 28 + 4 x 6 = 164 px plus horizontal padding wide, and 28 px plus
        // vertical padding tall.
        int width = mStarSize * STAR_COUNT + mStarPadding * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stars shrink to fit a view shorter than the star size; if there is no room left, nothing
        // is drawn.
        int size = Math.min(mStarSize, getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mStarPadding);
            float top = getPaddingTop();
            buildStar(left, top, size);
            // 先画灰色的空星, 再按分数画出黄色的部分
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mStarPath, mPaint);
            // Portion of star i covered by the score. For example, score 3.5 gives 1 for stars 0
            // to 2, 0.5 for star 3 (left half yellow) and 0 for star 4.
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                mPaint.setColor(STAR_COLOR);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    /**
     * 五角星的路径
     */
    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting at -90 degrees so the first outer point is at
            // the top, alternating between the outer and inner radius (0.4 of the outer).
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        // DOWN and MOVE both set the rating, so dragging across the stars updates the score as the
        // finger moves.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX() - getPaddingLeft();
            // Uses the unshrunk star size. At density 2 each star plus gap spans 34 px, so x = 70
            // gives 70 / 34 = 2, which is score 3. A small negative x truncates to 0 and still
            // gives 1, and values past the end are clamped to 5 by setStar.
            int star = (int) (x / (mStarSize + mStarPadding)) + 1;
            setStar(star);
        }
        // Consuming every event while clickable keeps the MOVE events that follow DOWN coming to
        // this view.
        return true;
    }
}
