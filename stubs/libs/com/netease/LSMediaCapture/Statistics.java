// Stand-in for the live-stream statistics passed with the statistics message. Nothing is
// streamed here, so none is ever sent.
package com.netease.LSMediaCapture;

public class Statistics {

    public int videoEncodeFrameRate;
    public int videoRealSendBitRate;
    public int audioRealSendBitRate;
    public int totalRealSendBitRate;
    public int networkLevel;
    public int videoEncodeWidth;
    public int videoEncodeHeight;
}
