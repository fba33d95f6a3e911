package com.sellavel.luckee.uitls;

import com.sellavel.luckee.MyApplication;

/**
 * dp 转 px, 用应用的屏幕密度。
 */
public class DensityUtils {

    /**
     * 如密度 3 时 dp2px(20) = 60。
     */
    public static int dp2px(float dpValue) {
        float scale = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
