/*
 * Thin wrappers over android.util.Log at error and debug level.
 */
package com.sellavel.luckee.uitls;

import android.util.Log;

/**
 * 日志工具。msg 可以是 null (如 ex.getMessage()), 按 "null" 打印。
 */
public class LogUtils {

    /**
     * Fixed tag used by the one-argument e; the two-argument overloads take the caller's tag
     * instead.
     */
    private static final String TAG = "luckee";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
