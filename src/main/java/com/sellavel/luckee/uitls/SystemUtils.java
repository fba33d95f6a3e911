/*
 * Reads this app's versionCode from the PackageManager entry for its own package.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 系统信息。
 */
public class SystemUtils {

    /**
     * 本应用的 versionCode, 取不到时为 0。
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 are enough, because versionCode is part of the basic PackageInfo.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
