/*
 * Checks a list of runtime permissions, filled in by the caller, against an Activity and asks the
 * user only for the ones not yet granted. The caller sets permissions and then calls getVersion().
 * A true result means a request dialog was started and the current action should stop. The user's
 * answer reaches the Activity under REQUEST_CODE_PERMISSIONS.
 */
package com.sellavel.luckee.uitls;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: 调用方先把要用的权限放进 permissions, 再调用 getVersion()。
 */
public class UserPermissionUtils {

    /**
     * Request code passed to requestPermissions, which the Activity's onRequestPermissionsResult
     * can match on (0x101 is 257).
     */
    public static final int REQUEST_CODE_PERMISSIONS = 0x101;

    /**
     * 要检查的权限。
     */
    public String[] permissions = new String[0];

    private Activity activity;

    public UserPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 6.0 及以上检查 permissions, 有没授予的就向用户申请。
     *
     * @return true 表示发起了申请, 这次的操作应当中止(用户授权后再点一次); false 表示权限都有了
     */
    public boolean getVersion() {
        // Before Android 6.0, permissions are granted at install time, so there is nothing to
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Also covers an empty permissions array: nothing is checked, so the result is false.
        if (denied.isEmpty()) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_CODE_PERMISSIONS);
        return true;
    }
}
