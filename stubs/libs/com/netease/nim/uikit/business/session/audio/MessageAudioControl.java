// Stand-in for the UI kit's audio-message player. No audio messages are played here; the
// earpiece setting is only kept.
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;

public class MessageAudioControl {

    private static MessageAudioControl instance;

    private boolean earPhoneModeEnable;

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl();
        }
        return instance;
    }

    public void setEarPhoneModeEnable(boolean enable) {
        this.earPhoneModeEnable = enable;
    }
}
