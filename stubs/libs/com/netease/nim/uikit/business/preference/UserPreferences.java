// Stand-in for the UI kit's user settings: whether audio messages play through the earpiece.
// No audio messages are played here; the setting is only kept.
package com.netease.nim.uikit.business.preference;

public class UserPreferences {

    private static boolean earPhoneModeEnable;

    public static void setEarPhoneModeEnable(boolean enable) {
        earPhoneModeEnable = enable;
    }
}
