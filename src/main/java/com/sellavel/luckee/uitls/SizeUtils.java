/*
 * Converts dp to pixels using the given context's screen density.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class SizeUtils {

    /**
     * dp 转 px。
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 15 dp at density
        // 1.5 is 22.5, and 22.5 + 0.5 = 23 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
