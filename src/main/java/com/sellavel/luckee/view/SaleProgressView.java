/*
 * Draws a rounded progress bar for a sale: a pale track, a red fill for currentCount / totalCount,
 * and a centred label chosen by getText. setTotalAndCurrentCount stores the counts and redraws.
 * Subclasses can change the label by overriding getText, which onDraw calls with the computed
 * ratio.
 */
package com.sellavel.luckee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 限时抢购的销售进度条: 按 已抢/总数 画出进度, 中间写 "已抢X件"; 抢到九成以上写 "即将售罄", 抢完写 "已售罄"。
 */
public class SaleProgressView extends View {

    private static final int BG_COLOR = 0xFFFCD1C8;
    private static final int PROGRESS_COLOR = 0xFFED1C24;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    private int totalCount;
    private int currentCount;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public SaleProgressView(Context context) {
        this(context, null);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param totalCount   总数
     * @param currentCount 已抢数量
     */
    public void setTotalAndCurrentCount(int totalCount, int currentCount) {
        this.totalCount = totalCount;
        // The sold count is capped at the total, so the ratio never goes above 1.
        this.currentCount = Math.min(currentCount, totalCount);
        invalidate();
    }

    /**
     * Sold out is checked first and applies when the total is positive and has been reached.
     * Otherwise a ratio of at least 0.9, for example 95 of 100, shows the almost-sold-out text,
     * and anything lower shows the count.
     */
    protected String getText(float scale) {
        if (totalCount > 0 && currentCount >= totalCount) {
            return "已售罄";
        } else if (scale >= 0.9f) {
            return "即将售罄";
        }
        return "已抢" + currentCount + "件";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height is 16dp; the width comes from the parent's spec.
        int height = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        // A zero or negative total is treated as no progress instead of being divided by.
        float scale = totalCount <= 0 ? 0 : (float) currentCount / totalCount;

        mRect.set(0, 0, width, height);
        mPaint.setColor(BG_COLOR);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        if (scale > 0) {
            // The fill is at least as wide as the bar is tall, so even a tiny ratio draws a full
            // round cap instead of a thin sliver.
            mRect.set(0, 0, Math.max(width * scale, height), height);
            mPaint.setColor(PROGRESS_COLOR);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the text vertically, since ascent is negative. For example, height 32, ascent
        // -22 and descent 6 give a baseline of 16 + 8 = 24.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(getText(scale), width / 2f, baseline, mTextPaint);
    }
}
