/*
 * Scales its drawable through the image matrix so it covers the view with 20% to spare, then pans
 * it across that spare area. A ValueAnimator runs progress from 0 to 1 and back forever. Each
 * update rebuilds the matrix from the scale and offsets that computeScale derives whenever the
 * size or the drawable changes. Attaching to a window starts the animator if it is not already
 * started, and detaching cancels it.
 */
package com.sellavel.luckee.view.movingimg;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * 缓慢平移的背景图(登录页): 图片放大到铺满控件, 然后在多出来的范围里来回平移。
 * getMovingAnimator() 返回驱动平移的动画, 可以加监听。
 */
public class MovingImageView extends ImageView {

    /**
     * 图片比控件多放大的比例, 平移就在多出来的这部分里进行
     */
    private static final float EXTRA_SCALE = 1.2f;
    /**
     * 走一趟的时长(毫秒)
     */
    private static final long DURATION = 12000;

    private ValueAnimator mMovingAnimator;
    private Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private float mOffsetX;
    private float mOffsetY;
    private float mProgress;

    public MovingImageView(Context context) {
        this(context, null);
    }

    public MovingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With MATRIX, ImageView draws using the image matrix alone, so updateMatrix fully
        // controls scale and position.
        setScaleType(ScaleType.MATRIX);
        mMovingAnimator = ValueAnimator.ofFloat(0f, 1f);
        mMovingAnimator.setDuration(DURATION);
        mMovingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mMovingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mMovingAnimator.setInterpolator(new LinearInterpolator());
        mMovingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                updateMatrix();
            }
        });
    }

    /**
     * 驱动平移的动画
     */
    public ValueAnimator getMovingAnimator() {
        return mMovingAnimator;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeScale();
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造方法里设置 src 时本类的字段还没有初始化
        if (mMatrix == null) {
            return;
        }
        computeScale();
        updateMatrix();
    }

    private void computeScale() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Skips when the view has no size yet or the drawable has no intrinsic size, keeping the
        // previous scale and offsets; onSizeChanged runs it again once a size exists.
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // 放大到铺满控件后再多放大一点
        mScale = Math.max((float) width / dw, (float) height / dh) * EXTRA_SCALE;
        mOffsetX = dw * mScale - width;
        mOffsetY = dh * mScale - height;
    }

    private void updateMatrix() {
        mMatrix.setScale(mScale, mScale);
        // Progress 0 shows the top-left corner and progress 1 lines up the image's bottom-right
        // with the view's, so once computeScale has run both ends stay inside the scaled image.
        mMatrix.postTranslate(-mOffsetX * mProgress, -mOffsetY * mProgress);
        setImageMatrix(mMatrix);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mMovingAnimator.isStarted()) {
            mMovingAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // After cancel, the next attach starts the animator again from progress 0.
        mMovingAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
