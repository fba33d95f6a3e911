// Stand-in for the live/on-demand player interface. NEMediaPlayer is the player behind it; it has
// no decoder and no network stream reader, so it plays nothing and reports through these
// listeners what a player reports when there is no stream (see NEMediaPlayer).
package com.netease.neliveplayer.sdk;

import android.view.Surface;
import android.view.SurfaceHolder;

public interface NELivePlayer {

    /** onError 的 what: 打不开播放地址 */
    int ERROR_OPEN_FAILED = 1;

    interface OnPreparedListener {
        void onPrepared(NELivePlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(NELivePlayer mp);
    }

    interface OnErrorListener {
        /**
         * @return true if the error was handled; false makes the player report completion too
         */
        boolean onError(NELivePlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(NELivePlayer mp, int width, int height, int sarNum, int sarDen);
    }

    void setDataSource(String path);

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    /** 缓冲策略: 直播低延时 / 点播抗抖动 */
    void setBufferStrategy(int strategy);

    void setHardwareDecoder(boolean enabled);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isPlaying();

    /** 毫秒 */
    int getCurrentPosition();

    /** 毫秒 */
    int getDuration();

    void seekTo(long msec);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
}
