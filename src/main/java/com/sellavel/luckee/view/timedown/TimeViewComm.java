/*
 * Lays out three two-digit boxes for hours, minutes and seconds, separated by colon views and
 * styled from XML attributes with built-in defaults. On the first call, startTime creates one
 * TimeoutManager, which counts down on the main thread and writes each tick into the three boxes.
 * Later calls only restart that manager with a new time. The manager is also this view's
 * attach-state listener, so it stops ticking while the view is detached and catches up when it
 * returns.
 */
package com.sellavel.luckee.view.timedown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavel.luckee.R;

import java.text.DecimalFormat;

/**
 * 横向的倒计时控件, 显示 时:分:秒, 每格两位。调用 startTime 开始倒计时, 到 00:00:00 停止。
 */
public class TimeViewComm extends LinearLayout {

    //文字颜色
    private int mTextColor = getResources().getColor(R.color.white);
    //背景颜色
    private int mBackgroundColor = 0xff000000;
    //间隔颜色
    private int mSpaceColor = 0xff000000;
    /**
     * Starts in sp (the radius and paddings below start in dp) and is converted to pixels in the
     * constructor before the XML attributes are read.
     */
    private int mTextSize = 12;
    private int mRadius = 2;
    private int mPaddingHorizontal = 3;
    private int mPaddingVertical = 1;
    protected TextView mHours;
    protected TextView mMinutes;
    protected TextView mSeconds;
    //格式化时，分，秒显示为00格式
    private DecimalFormat df = new DecimalFormat("00");

    private TimeoutManager mTimeoutManager;

    public TimeViewComm(Context context) {
        this(context, null);
    }

    public TimeViewComm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeViewComm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 将方向设置成水平
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The defaults are converted first so the attribute lookups below, which return pixels,
        // can use them as fallbacks; at a density and font scale of 2 they become 24 px text, a 4
        // px radius and 6 px / 2 px padding.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, dm);
        mRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mRadius, dm);
        mPaddingHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mPaddingHorizontal, dm);
        mPaddingVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mPaddingVertical, dm);

        //获取用户设置的属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeViewComm);
        mBackgroundColor = ta.getColor(R.styleable.TimeViewComm_tvc_backgroundColor, mBackgroundColor);
        mRadius = ta.getDimensionPixelSize(R.styleable.TimeViewComm_tvc_radius, mRadius);
        mSpaceColor = ta.getColor(R.styleable.TimeViewComm_tvc_spaceColor, mSpaceColor);
        mTextColor = ta.getColor(R.styleable.TimeViewComm_tvc_textColor, mTextColor);
        mPaddingHorizontal = ta.getDimensionPixelSize(R.styleable.TimeViewComm_tvc_paddingHorizontal, mPaddingHorizontal);
        mPaddingVertical = ta.getDimensionPixelSize(R.styleable.TimeViewComm_tvc_paddingVertical, mPaddingVertical);
        mTextSize = ta.getDimensionPixelSize(R.styleable.TimeViewComm_tvc_textSize, mTextSize);
        // recycle must follow the last lookup, since the TypedArray cannot be read after it.
        ta.recycle();

        // The boxes are built only after all attributes are read, because createNumberView and
        // createSpaceView read the style fields.
        mHours = createNumberView(context);
        mMinutes = createNumberView(context);
        mSeconds = createNumberView(context);

        //按添加的顺序显示 时:分:秒
        addView(mHours);
        addView(createSpaceView(context));
        addView(mMinutes);
        addView(createSpaceView(context));
        addView(mSeconds);
    }

    private TextView createNumberView(Context context) {
        //每格一个圆角背景
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(mBackgroundColor);
        gd.setCornerRadius(mRadius);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setTextColor(mTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setText("00");
        textView.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        textView.setBackground(gd);
        return textView;
    }

    private TextView createSpaceView(Context context) {
        TextView maohao = new TextView(context);
        maohao.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        maohao.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        maohao.setTextColor(mSpaceColor);
        maohao.setPadding(mPaddingHorizontal, 0, mPaddingHorizontal, 0);
        //加粗字体
        maohao.getPaint().setFakeBoldText(true);
        maohao.setText(":");
        return maohao;
    }

    /**
     * 开始倒计时; 再次调用时从新的时间重新开始。
     *
     * @param hours   小时
     * @param minutes 分钟
     * @param seconds 秒
     */
    public void startTime(int hours, int minutes, int seconds) {
        if (mTimeoutManager == null) {
            // The manager's constructor already reports the starting time and schedules the first
            // tick, so the boxes update at once.
            mTimeoutManager = new TimeoutManager(hours, minutes, seconds, new TimeoutManager.OnTimeRunListener() {
                @Override
                public void onTimeRun(int hour, int minute, int second) {
                    // DecimalFormat "00" pads to at least two digits: 5 becomes "05", while 120
                    // hours shows as "120".
                    mHours.setText(df.format(hour));
                    mMinutes.setText(df.format(minute));
                    mSeconds.setText(df.format(second));
                }
            });
            // Registered only once, together with the manager, so repeated startTime calls don't
            // stack listeners.
            addOnAttachStateChangeListener(mTimeoutManager);
        } else {
            // resetTime reports the new time synchronously, which sets the box texts on the
            // calling thread, so startTime belongs on the main thread like any view update.
            mTimeoutManager.resetTime(hours, minutes, seconds);
        }
    }
}
