/*
 * Reads this app's versionName from the PackageManager entry for its own package.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息。
 */
public class RxAppUtils {

    /**
     * 本应用的 versionName, 取不到时为 null。
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flags 0 are enough, because versionName is part of the basic PackageInfo.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
