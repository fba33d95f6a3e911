// Stand-in for the live-streaming capture (camera + push). This machine has no camera, so the
// settings are accepted (there is nothing to apply them to), and the capture reports the missing camera through the
// message handler given in LsMediaCapturePara, on the main thread:
// starting the preview reports MSG_START_CAMERA_ERROR, starting the stream reports
// MSG_START_LIVESTREAMING_ERROR (nothing to push), stopping it reports
// MSG_STOP_LIVESTREAMING_FINISHED. Zoom values are 0; no statistics, speed results, screenshots
// or raw frames are produced.
package com.netease.LSMediaCapture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.LSMediaCapture.video.VideoCallback;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;

public class lsMediaCapture {

    /** 开始直播出错 */
    public static final int MSG_START_LIVESTREAMING_ERROR = 3;
    /** 开启相机出错 */
    public static final int MSG_START_CAMERA_ERROR = 7;
    /** 直播停止完成 */
    public static final int MSG_STOP_LIVESTREAMING_FINISHED = 25;

    public enum FormatType {
        RTMP
    }

    public enum StreamType {
        AV,
        AUDIO
    }

    public enum VideoQuality {
        MEDIUM,
        HIGH,
        SUPER,
        SUPER_HIGH
    }

    /**
     * 采集参数
     */
    public static class LsMediaCapturePara {
        private lsMessageHandler messageHandler;

        public void setContext(Context context) {
        }

        public void setMessageHandler(lsMessageHandler messageHandler) {
            this.messageHandler = messageHandler;
        }

        public void setLogLevel(lsLogUtil.LogLevel logLevel) {
        }

        public void setUploadLog(boolean uploadLog) {
        }
    }

    /**
     * 推流参数
     */
    public static class LiveStreamingPara {
        private StreamType streamType = StreamType.AV;

        public void setStreamType(StreamType streamType) {
            this.streamType = streamType;
        }

        public StreamType getStreamType() {
            return streamType;
        }

        public void setFormatType(FormatType formatType) {
        }
    }

    private final lsMessageHandler messageHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public lsMediaCapture(LsMediaCapturePara para) {
        this.messageHandler = para.messageHandler;
    }

    public void startVideoPreview(NeteaseView view, boolean frontCamera, boolean useFilter, VideoQuality quality, boolean scale16x9) {
        report(MSG_START_CAMERA_ERROR, null);
    }

    public void stopVideoPreview() {
    }

    public void destroyVideoPreview() {
    }

    /**
     * Accepts the stream settings and the push URL; the missing camera shows when the stream starts.
     */
    public boolean initLiveStream(LiveStreamingPara para, String url) {
        return true;
    }

    public void startLiveStreaming() {
        report(MSG_START_LIVESTREAMING_ERROR, "没有可用的摄像头");
    }

    public void stopLiveStreaming() {
        report(MSG_STOP_LIVESTREAMING_FINISHED, null);
    }

    /**
     * Drops the messages not delivered yet, so none reaches a closed screen.
     */
    public void uninitLsMediaCapture(boolean uninitBeforeStream) {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void changeCaptureFormat(VideoQuality quality, boolean scale16x9) {
    }

    public void setBeautyLevel(int level) {
    }

    public void setFilterType(VideoEffect.FilterType type) {
    }

    public void setFilterStrength(float strength) {
    }

    public void setPreviewMirror(boolean mirror) {
    }

    public void setVideoMirror(boolean mirror) {
    }

    public void setCameraFlashPara(boolean on) {
    }

    public void setCaptureRawDataCB(VideoCallback callback) {
    }

    public void setAudioRawDataCB(lsAudioCaptureCallback callback) {
    }

    public void switchCamera() {
    }

    public void setCameraFocus() {
    }

    public int getCameraMaxZoomValue() {
        return 0;
    }

    public int getCameraZoomValue() {
        return 0;
    }

    public void setCameraZoomPara(int zoomValue) {
    }

    public void enableScreenShot() {
    }

    public void startSpeedCalc(String url, long size) {
    }

    public void stopSpeedCalc() {
    }

    public void backgroundVideoEncode() {
    }

    public void backgroundAudioEncode() {
    }

    public void resumeVideoEncode() {
    }

    public void resumeAudioEncode() {
    }

    public void onConfigurationChanged() {
    }

    private void report(final int msg, final Object info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                messageHandler.handleMessage(msg, info);
            }
        });
    }
}
