// Stand-in for the raw video-frame callback of the live capture. No camera is captured here, so
// it is never called.
package com.netease.LSMediaCapture.video;

public interface VideoCallback {

    void onVideoCapture(byte[] buffer, int width, int height);
}
