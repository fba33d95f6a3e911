/*
 * Holds the remaining seconds and counts them down on the main looper. It reports hours, minutes
 * and seconds to one listener immediately on each reset and after each one-second tick. As a view
 * attach-state listener it drops pending ticks on detach and records the time. On reattach it
 * restarts with the seconds still left after subtracting the time spent away.
 */
package com.sellavel.luckee.view.timedown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * 倒计时: 创建后马上开始, 先回调一次起始时间, 之后每秒回调一次剩余的时、分、秒, 到 0 时停止。
 */
public class TimeoutManager implements View.OnAttachStateChangeListener {

    private static final long INTERVAL = 1000;

    private long mRemainSeconds;
    private OnTimeRunListener mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    // 停下时的 elapsedRealtime, 0 表示没有停
    private long mStoppedAt;

    private Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Example: a reset to 2 s reports 0:0:2 at once, 0:0:1 after one second and 0:0:0
            // after two, then posts nothing more.
            if (mRemainSeconds > 0) {
                mRemainSeconds--;
            }
            notifyTime();
            if (mRemainSeconds > 0) {
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public TimeoutManager(int hours, int minutes, int seconds, OnTimeRunListener listener) {
        this.mListener = listener;
        resetTime(hours, minutes, seconds);
    }

    /**
     * 从新的时间重新倒计时
     */
    public void resetTime(int hours, int minutes, int seconds) {
        // Long arithmetic keeps the sum from overflowing an int; a negative total clamps to 0,
        // which reports 00:00:00 and schedules no tick.
        mRemainSeconds = Math.max(0, hours * 3600L + minutes * 60L + seconds);
        mStoppedAt = 0;
        // Clearing the pending tick keeps repeated resets from starting parallel tick chains.
        mHandler.removeCallbacks(mTick);
        notifyTime();
        if (mRemainSeconds > 0) {
            mHandler.postDelayed(mTick, INTERVAL);
        }
    }

    /**
     * 控件回到窗口时接着倒计时, 扣掉停下的时间
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        if (mStoppedAt > 0) {
            // Example: with 90 s left and 30.5 s detached, 90 − 30 = 60 s remain, since partial
            // seconds are dropped; an absence longer than the remainder clamps to 0.
            resetTime(0, 0, (int) Math.max(0, mRemainSeconds - (SystemClock.elapsedRealtime() - mStoppedAt) / 1000));
        }
    }

    /**
     * 控件离开窗口 (页面关闭) 时停止回调, 不再持有控件
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        mHandler.removeCallbacks(mTick);
        if (mRemainSeconds > 0) {
            mStoppedAt = SystemClock.elapsedRealtime();
        }
    }

    private void notifyTime() {
        if (mListener != null) {
            int hour = (int) (mRemainSeconds / 3600);
            int minute = (int) (mRemainSeconds % 3600 / 60);
            int second = (int) (mRemainSeconds % 60);
            mListener.onTimeRun(hour, minute, second);
        }
    }

    public interface OnTimeRunListener {
        void onTimeRun(int hour, int minute, int second);
    }
}
