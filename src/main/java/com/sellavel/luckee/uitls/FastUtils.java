/*
 * Throttles clicks app-wide with one static timestamp shared by every caller. A click within one
 * second of the last accepted click is reported as a double click and does not move the timer
 * forward.
 */
package com.sellavel.luckee.uitls;

import android.os.SystemClock;

/**
 * 防止连续点击。
 */
public class FastUtils {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Zero means no click has been accepted yet, so the first call always returns false.
     */
    private static long lastClickTime;

    /**
     * 距上一次(未被拦下的)点击不到 1 秒时返回 true。
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long diff = time - lastClickTime;
        // diff < 0: 时钟从头开始了(重新开机), 不算连点
        if (lastClickTime != 0 && diff >= 0 && diff < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
