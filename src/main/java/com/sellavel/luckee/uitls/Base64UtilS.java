/*
 * Encodes a string's UTF-8 bytes as single-line Base64 (NO_WRAP), the same encoding as
 * Base64Util.encodedString.
 */
package com.sellavel.luckee.uitls;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 获取短信验证码时的校验串(verify): 加盐打乱后的随机串用 Base64 编码。
 */
public class Base64UtilS {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encodedString(String str) {
        return Base64.encodeToString(str.getBytes(UTF_8), Base64.NO_WRAP);
    }
}
