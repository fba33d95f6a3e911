// Stand-in for the raw audio callback of the live capture. No microphone is captured here, so it
// is never called.
package com.netease.LSMediaCapture;

public interface lsAudioCaptureCallback {

    void onAudioCapture(byte[] buffer, int size);
}
