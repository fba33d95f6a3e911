/*
 * Gives the current display width in pixels from the resources' display metrics.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;

/**
 * 屏幕尺寸。
 */
public class ScreenUtils {

    /**
     * 屏幕宽度(px)。
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
