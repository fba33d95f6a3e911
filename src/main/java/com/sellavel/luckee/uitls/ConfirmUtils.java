/*
 * Validates phone-number input with one regular expression; isMobile just delegates to isMobileNO.
 */
package com.sellavel.luckee.uitls;

import android.text.TextUtils;

/**
 * 输入校验。
 */
public class ConfirmUtils {

    /**
     * 是否是手机号: 11 位, 1 开头, 第二位 3-9。
     */
    public static boolean isMobileNO(String mobiles) {
        // Null and empty input return false before the regex runs, because calling matches on null
        // would throw.
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // matches must cover the whole string, so 13812345678 passes, but 12812345678 (second
        // digit 2) or any 12-digit string fails.
        return mobiles.matches("[1][3456789]\\d{9}");
    }

    /**
     * 是否是手机号(同 isMobileNO)。
     */
    public static boolean isMobile(String mobile) {
        return isMobileNO(mobile);
    }
}
