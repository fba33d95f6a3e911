/*
 * Validates password-style strings: only ASCII letters and digits are accepted, and at least one
 * of each is required.
 */
package com.sellavel.luckee.uitls;

/**
 * 字符串校验。
 */
public class Utils {

    /**
     * 是否只由字母和数字组成, 并且字母和数字都有(密码规则)。
     */
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;
        boolean isLetter = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isDigit(c)) {
                isDigit = true;
            } else if (Character.isLetter(c)) {
                isLetter = true;
            }
        }
        // The regex rejects any other character, including non-ASCII letters or digits the loop
        // may have counted. An empty string fails because both flags stay false. For example,
        // "abc1" passes and "1234" fails.
        return isDigit && isLetter && str.matches("^[a-zA-Z0-9]+$");
    }
}
