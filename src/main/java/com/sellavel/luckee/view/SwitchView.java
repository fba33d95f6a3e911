/*
 * Draws a pill-shaped on/off switch in code and sizes itself to 48×28 dp unless the parent imposes
 * a size. A click either flips the state directly or, when a listener is set, only reports the
 * requested direction. In the second case the switch stays unchanged until the caller confirms
 * with setOpened. Color and knob position are read from isOpened in each onDraw, so setOpened's
 * invalidate is what makes a change visible.
 */
package com.sellavel.luckee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮。点击时回调 toggleToOn / toggleToOff, 由使用者调用 setOpened 决定是否切换;
 * 没有设置监听时点击直接切换。
 */
public class SwitchView extends View {

    private static final int COLOR_ON = 0xFF4CAF50;
    private static final int COLOR_OFF = 0xFFE3E3E3;
    private static final int COLOR_BAR = 0xFFFFFFFF;

    /**
     * Changed only through setOpened; the click handler never writes it directly.
     */
    private boolean isOpened = false;
    private OnStateChangedListener listener;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, toggleToOff fires while the switch is on and toggleToOn while
                // it is off, so the callback names the state being asked for, not the current one.
                if (listener == null) {
                    setOpened(!isOpened);
                } else if (isOpened) {
                    listener.toggleToOff(SwitchView.this);
                } else {
                    listener.toggleToOn(SwitchView.this);
                }
            }
        });
    }

    public void setOpened(boolean isOpened) {
        this.isOpened = isOpened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default under WRAP_CONTENT, caps it under AT_MOST and takes the
        // parent's size under EXACTLY; at density 3 the default is 144×84 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        mRect.set(0, 0, width, height);
        mPaint.setColor(isOpened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // 圆形滑块: 打开时在右边, 关闭时在左边
        float margin = height * 0.08f;
        // Example: height 84 gives track radius 42, margin 6.72 and knob radius 35.28; with width
        // 144 the knob center is x 42 when off and x 102 when on, at y 42 in both cases.
        float barRadius = radius - margin;
        float cx = isOpened ? width - radius : radius;
        mPaint.setColor(COLOR_BAR);
        canvas.drawCircle(cx, radius, barRadius, mPaint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }
}
