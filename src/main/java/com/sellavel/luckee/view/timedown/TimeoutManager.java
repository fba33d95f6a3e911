package com.sellavel.luckee.view.timedown;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时: 创建后马上开始, 先回调一次起始时间, 之后每秒回调一次剩余的时、分、秒, 到 0 时停止。
 */
public class TimeoutManager {

    private static final long INTERVAL = 1000;

    private long mRemainSeconds;
    private OnTimeRunListener mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mTick = new Runnable() {
        @Override
        public void run() {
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
        mRemainSeconds = Math.max(0, hours * 3600L + minutes * 60L + seconds);
        mHandler.removeCallbacks(mTick);
        notifyTime();
        if (mRemainSeconds > 0) {
            mHandler.postDelayed(mTick, INTERVAL);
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
