/*
 * Converts strings to and from Base64 over their UTF-8 bytes. Encoding uses NO_WRAP, so the result
 * has no line breaks, and decoding accepts the DEFAULT format.
 */
package com.sellavel.luckee.uitls;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 接口里的敏感字段(手机号、密码、金额、余额...)用 Base64 传递: 发送前编码, 收到后解码。
 */
public class Base64Util {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 编码要发给服务器的值。
     */
    public static String encodedString(String str) {
        return Base64.encodeToString(str.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * 解码服务器给的值; 服务器没给(空)时为 ""。
     */
    public static String decodedString(String str) {
        // Null or empty input returns an empty string instead of being decoded.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return new String(Base64.decode(str, Base64.DEFAULT), UTF_8);
    }
}
