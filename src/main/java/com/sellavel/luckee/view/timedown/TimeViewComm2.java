/*
 * Builds a horizontal countdown row of TextViews styled from XML attributes and drives it with a
 * TimeoutManager. The constructor creates the views, adds minutes, a "分钟" label, seconds and a "秒"
 * label in that order, then starts counting from 11:12:13. Each tick from the manager is
 * zero-padded and passed to setTime, which updates the hour, minute and second texts. If a
 * listener is set, setTime then checks the displayed strings for an all-zero timeout and for
 * registered time points.
 */
package com.sellavel.luckee.view.timedown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavel.luckee.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TimeViewComm2 extends LinearLayout {

    //文字颜色
    private int mTextColor = getResources().getColor(R.color.bg_main);
    //背景颜色
    private int mBackgroundColor = 0xff000000;
    //   间隔颜色
    private int mSpaceColor = getResources().getColor(R.color.bg_main);
    /**
     * Starts as 26 sp and is converted to pixels in the constructor before attributes are read, so
     * the fallback text size is 26 sp in pixels.
     */
    private int mTextSize = 26;
    private int mRadius = 0;
    private int mPaddingHorizontal = 0;
    private int mPaddingVertical = 0;
    protected TextView mHours;
    protected TextView mMinutes;
    protected TextView mSeconds;
    /**
     * Shared paint reference, reassigned for each separator label and only used to switch on fake
     * bold.
     */
    private TextPaint tp;
    //    格式化时，分，秒显示为00格式
    private DecimalFormat df = new DecimalFormat("00");

    /**
     * When null, setTime skips both checks, so no registered point is consumed.
     */
    private OnTimeoutListener mListener;
    /**
     * Created lazily by the first startTime call and reused by later calls.
     */
    private TimeoutManager mTimeoutManager;
    /**
     * Pending time points. Each one fires once and is then removed.
     */
    private List<TimePoint> mTimeoutPoints;

    public TimeViewComm2(Context context) {
        this(context,null);
    }

    public TimeViewComm2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TimeViewComm2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public TimeViewComm2(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // 将方向设置成水平
        setOrientation(HORIZONTAL);
        //获取屏幕显示参数
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //将传入的文字大小转化成dimen形式的
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, dm);
        //将传入的镀角大小转化成dm形式的
        mRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mRadius, dm);
        //将传入的水平padding转化成dm形式的
        mPaddingHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mPaddingHorizontal, dm);
        //将传入的垂直padding转化成dm形式的
        mPaddingVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mPaddingVertical, dm);

        //获取用户设置的属性值（按 TimeViewComm 属性下标）
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeViewComm);

        mTextColor = ta.getColor(3, mTextColor);

        mBackgroundColor = ta.getColor(0, mBackgroundColor);

        mSpaceColor = ta.getColor(2, mSpaceColor);

        mTextSize = ta.getDimensionPixelSize(6, mTextSize);

        mRadius = ta.getDimensionPixelSize(1, mRadius);

        mPaddingHorizontal = ta.getDimensionPixelSize(4, mPaddingHorizontal);

        mPaddingVertical = ta.getDimensionPixelSize(5, mPaddingVertical);

        // Recycled only after the last attribute read.
        ta.recycle();
        //初始化整个组件的Layout布局
        LinearLayout.LayoutParams hourMinuteSecondLayout = new LinearLayout.
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // One LayoutParams instance is shared by every child view, all centred.
        hourMinuteSecondLayout.gravity = Gravity.CENTER;

        //创建并设置背景
        GradientDrawable gd = new GradientDrawable(); //创建drawable
        gd.setColor(mBackgroundColor);
        gd.setCornerRadius(mRadius);
        //创建并设置背景
        GradientDrawable gd2 = new GradientDrawable(); //创建drawable
        gd2.setColor(mBackgroundColor);
        gd2.setCornerRadius(mRadius);

        mHours = new TextView(context);
        mHours.setLayoutParams(hourMinuteSecondLayout);
        mHours.setTextColor(mTextColor);
        mHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mHours.setText("00");
        mHours.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        mHours.setBackground(gd);

        mMinutes = new TextView(context);
        mMinutes.setLayoutParams(hourMinuteSecondLayout);
        mMinutes.setTextColor(mTextColor);
        mMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mMinutes.setText("00");
        mMinutes.setBackground(gd2);
        mMinutes.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);

        mSeconds = new TextView(context);
        mSeconds.setLayoutParams(hourMinuteSecondLayout);
        mSeconds.setTextColor(mTextColor);
        mSeconds.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        mSeconds.setText("00");
        mSeconds.setBackground(gd2);
        mSeconds.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);


        // Separator labels use the space colour and fake bold rather than the digit colour and
        // background.
        TextView maohao1 = new TextView(context);
        maohao1.setLayoutParams(hourMinuteSecondLayout);
        maohao1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        maohao1.setTextColor(mSpaceColor);
        maohao1.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        tp = maohao1.getPaint();
        tp.setFakeBoldText(true);
        maohao1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        maohao1.setText(":");

        TextView maohao2 = new TextView(context);
        maohao2.setLayoutParams(hourMinuteSecondLayout);
        maohao2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        maohao2.setTextColor(mSpaceColor);
        maohao2.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        tp = maohao2.getPaint();
        tp.setFakeBoldText(true);
        maohao2.setText("分钟");

        TextView maohao3 = new TextView(context);
        maohao3.setLayoutParams(hourMinuteSecondLayout);
        maohao3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        maohao3.setTextColor(mSpaceColor);
        maohao3.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        tp = maohao3.getPaint();
//        加粗字体
        tp.setFakeBoldText(true);
        maohao3.setText("秒");

//        添加布局,重 按照添加的位置显示
        addView(mMinutes);
        addView(maohao2);
        addView(mSeconds);
        addView(maohao3);

        // Counting begins on construction. A later startTime call resets this manager instead of
        // creating a second one.
        startTime(11,12,13);
    }

    /**
     * @param hours   小时
     * @param minutes 分钟
     * @param seconds 秒
     */
    public void startTime(int hours, int minutes, int seconds) {
        // Only the first call creates the manager and registers it as an attach-state listener, so
        // it is registered once. Later calls go through resetTime.
        if (mTimeoutManager == null) {
            mTimeoutManager = new TimeoutManager(hours, minutes, seconds, new TimeoutManager.OnTimeRunListener() {
                @Override
                public void onTimeRun(int hour, int minute, int second) {
                    // Formatting here makes the displayed text match the "00" comparisons in
                    // checkTimeout and the strings stored in TimePoint.
                    TimeViewComm2.this.setTime(df.format(hour), df.format(minute), df.format(second));
                }
            });
            addOnAttachStateChangeListener(mTimeoutManager);
        }else {
            mTimeoutManager.resetTime(hours, minutes, seconds);
        }
    }

    /**
     * 设置时，分，秒
     *
     * @param hours   时
     * @param minutes 分
     * @param seconds 秒
     */
    protected void setTime(String hours, String minutes, String seconds) {
        mHours.setText(hours);
        mMinutes.setText(minutes);
        mSeconds.setText(seconds);
        // The timeout check runs before the point check on each tick.
        if (mListener != null) {
            checkTimeout();
            checkTimeoutPoint();
        }
    }

    private void checkTimeoutPoint(){
        if (mTimeoutPoints == null) {
            return;
        }
        // Matches are made against the displayed text, not the raw numbers.
        String hour = mHours.getText().toString();
        String minute = mMinutes.getText().toString();
        String second = mSeconds.getText().toString();
        for (TimePoint point : mTimeoutPoints) {
            if (point.isEquals(hour, minute, second)) {
                mListener.onTimePoint(hour, minute, second);
                // Breaking right after the removal ends the for-each before it reads the changed
                // list again, so at most one point fires per tick.
                mTimeoutPoints.remove(point);
                break;
            }
        }
    }

    private void checkTimeout(){
        // Fires whenever all three texts read "00", and the hours text is part of this check.
        if (mHours.getText().equals("00") && mMinutes.getText().equals("00") && mSeconds.getText().equals("00")){
            mListener.onTimeout();
        }
    }

    public void setOnTimeoutListener(OnTimeoutListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Points are formatted like ticks, so (0, 5, 0) is stored as "00", "05", "00". Duplicates are
     * allowed, and each copy fires on a separate tick because only one point is removed per tick.
     */
    public void addTimeoutPoint(int hour, int minute, int second){
        if (mTimeoutPoints == null) {
            mTimeoutPoints = new ArrayList<>();
        }
        TimePoint point = new TimePoint(df.format(hour), df.format(minute), df.format(second));
        mTimeoutPoints.add(point);
    }

    private class TimePoint{
        private String hour;
        private String minute;
        private String second;
        public TimePoint(String hour, String minute, String second) {
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }

        public boolean isEquals(String hour, String minute, String second){
            // Compares the three strings exactly, so "5" would never match a displayed "05".
            return this.hour.equals(hour) && this.minute.equals(minute) && this.second.equals(second);
        }

    }
}
