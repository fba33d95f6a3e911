/*
 * Draws a pull-to-load indicator whose look depends entirely on the owning PullRefreshLayout's
 * move distance. setTranslationY is overridden to invalidate, so each move of this view leads to
 * onDraw. onDraw negates the move distance and draws nothing at zero or below; otherwise it draws
 * a shadowed disc with an arc whose sweep grows with the distance. Once the distance reaches the
 * load trigger, onDraw requests a new frame every time it runs, rotating the arc until the
 * distance drops back.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import com.sellavel.luckee.R;
import com.yan.pullrefreshlayout.PullRefreshLayout;

/**
 * PullRefreshLayout 的加载圈(Material 风格): 白色圆片上一段弧线。
 * 上拉时弧线随拉动距离变长, 到达加载距离后转圈, 直到布局回到原位。
 */
public class MaterialHeader extends View {

    /**
     * 圆片直径(dp)。
     */
    private static final int CIRCLE_DIAMETER = 40;

    private final PullRefreshLayout refreshLayout;
    private final float heightRatio;
    private final int circleDiameter;
    private final Paint circlePaint;
    private final Paint arcPaint;
    private final RectF arcRect = new RectF();

    /**
     * @param refreshLayout 所在的刷新布局, 用来读上拉的距离
     * @param heightRatio   视图高度是圆片直径的几倍(圆片上下留白)
     */
    public MaterialHeader(Context context, PullRefreshLayout refreshLayout, float heightRatio) {
        super(context);
        this.refreshLayout = refreshLayout;
        this.heightRatio = heightRatio;
        float density = context.getResources().getDisplayMetrics().density;
        // 40 dp rounded to pixels; for example, density 2.75 gives 110 + 0.5 = 110.5, which
        // truncates to 110.
        circleDiameter = (int) (CIRCLE_DIAMETER * density + 0.5f);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(context.getResources().getColor(R.color.white));
        // Adds a soft shadow blurred by 2 dp and shifted 1 dp down under the disc.
        circlePaint.setShadowLayer(2 * density, 0, density, 0x33000000);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(3 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the disc diameter times heightRatio, e.g. 110 px × 1.5 = 165 px, which leaves
        // room above and below the disc. Width follows the parent's spec.
        int height = (int) (circleDiameter * heightRatio);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Negating turns a negative layout offset into a positive pull. Zero or a positive offset
        // returns before anything is drawn, and that also ends the frame loop below, since no
        // further redraw is requested.
        int moved = -refreshLayout.getMoveDistance();
        if (moved <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = circleDiameter / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);

        // Math.max(1, …) avoids dividing by zero when the trigger distance is 0. For example,
        // moved 60 with trigger 120 gives 0.5 and a 135° arc; any distance of 120 or more clamps
        // to 1.
        float progress = Math.min(1f, moved / (float) Math.max(1, refreshLayout.getLoadTriggerDistance()));
        float inset = radius / 2f;
        // The arc sits on a circle of half the disc radius, inset by radius/2 on every side.
        arcRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        float start;
        // While spinning, the start angle cycles through 360° once per second, offset by -90 so it
        // starts at twelve o'clock. For example, an uptime ending in 250 ms gives 90 - 90 = 0°.
        if (progress < 1f) {
            // 拉动中: 弧线随距离变长
            start = -90;
        } else {
            // 到达加载距离: 转圈, 一圈 1 秒
            start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f - 90;
            // Requests the next frame so the rotation keeps going without further layout moves,
            // for as long as progress stays at 1.
            postInvalidateOnAnimation();
        }
        // The sweep is 270° × progress, so even the full-length arc leaves a 90° gap.
        canvas.drawArc(arcRect, start, 270 * progress, false, arcPaint);
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        // 布局拉动时移动这个视图, 顺便按新的距离重画
        invalidate();
    }
}
