// Stand-in for the player behind NELivePlayer. It has no decoder and cannot receive a network
// stream (rtmp, http, ...), so it plays nothing. What it reports, on the main thread after the
// call returns, as a player does when there is no stream:
// - prepareAsync: onError(ERROR_OPEN_FAILED, 0) for an address it can't open, which is every
//   network address; a local file that exists opens and gets onPrepared (duration 0);
// - start on a prepared source: onCompletion at once, since there is nothing to play;
// - an onError that returns false is followed by onCompletion.
// isPlaying is always false and positions are 0. A surface is accepted and never drawn on.
package com.netease.neliveplayer.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;

public class NEMediaPlayer implements NELivePlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String path;
    private boolean prepared;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    @Override
    public void setDataSource(String path) {
        this.path = path;
        this.prepared = false;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setBufferStrategy(int strategy) {
    }

    @Override
    public void setHardwareDecoder(boolean enabled) {
    }

    @Override
    public void prepareAsync() {
        final boolean opened = canOpen(path);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (opened) {
                    prepared = true;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(NEMediaPlayer.this);
                    }
                } else {
                    boolean handled = onErrorListener != null
                            && onErrorListener.onError(NEMediaPlayer.this, ERROR_OPEN_FAILED, 0);
                    if (!handled) {
                        complete();
                    }
                }
            }
        });
    }

    @Override
    public void start() {
        if (prepared) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    complete();
                }
            });
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void reset() {
        mainHandler.removeCallbacksAndMessages(null);
        path = null;
        prepared = false;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void seekTo(long msec) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    /** No frame is ever decoded, so there is never a video size to report. */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    private void complete() {
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    /**
     * Only a local file can be opened here: a plain path or a file: address of an existing file.
     */
    private static boolean canOpen(String path) {
        if (path == null) {
            return false;
        }
        if (path.startsWith("/")) {
            return new File(path).isFile();
        }
        Uri uri = Uri.parse(path);
        return "file".equals(uri.getScheme()) && uri.getPath() != null && new File(uri.getPath()).isFile();
    }
}
