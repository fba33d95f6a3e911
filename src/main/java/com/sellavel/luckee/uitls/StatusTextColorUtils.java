/*
 * Changes how the status bar looks through window flags and the decor view's system-UI visibility
 * bits, with each step gated by API level. setStatusTextColor toggles only the light-status-bar
 * bit and keeps the rest. setStatusBar overwrites the visibility flags so content lays out under
 * the status bar, then picks the bar's background colour.
 */
package com.sellavel.luckee.uitls;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sellavel.luckee.R;

/**
 * 状态栏的颜色和文字颜色。
 */
public class StatusTextColorUtils {

    /**
     * 设置状态栏文字颜色(6.0 及以上有效)。
     *
     * @param useDark true 黑色文字(浅色页面), false 白色文字
     */
    public static void setStatusTextColor(boolean useDark, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Reading the current flags first and changing one bit keeps layout flags set earlier,
            // such as those from setStatusBar.
            int vis = decorView.getSystemUiVisibility();
            if (useDark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }

    /**
     * 页面内容画到状态栏下面, 并设置状态栏的背景。
     *
     * @param useThemeStatusBarColor   true 状态栏用白色背景, false 透明
     * @param withoutUseStatusBarColor false 时状态栏用黑色文字(6.0 及以上)
     */
    public static void setStatusBar(Activity activity, boolean useThemeStatusBarColor, boolean withoutUseStatusBarColor) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // This replaces every visibility flag and drops any light-status-bar bit set before,
            // so setStatusTextColor has to run after setStatusBar to take effect.
            window.getDecorView().setSystemUiVisibility(option);
            if (useThemeStatusBarColor) {
                window.setStatusBarColor(activity.getResources().getColor(R.color.white));
            } else {
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below API 21 no status-bar colour can be set, so API 19 and 20 get a translucent
            // status bar and ignore useThemeStatusBarColor; below API 19 nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The flag is inverted: false, not true, turns on dark text. This call again replaces
        // every flag, so it repeats the two layout flags to keep content under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !withoutUseStatusBarColor) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
