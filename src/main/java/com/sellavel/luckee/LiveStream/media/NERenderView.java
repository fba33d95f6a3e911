/*
 * Declares the contract between the player and a view that renders its video. The player passes
 * the video size, the sample aspect ratio and a display mode in, and learns about the drawing
 * surface through registered callbacks. Each callback receives an ISurfaceHolder, which can bind
 * its surface to an NELivePlayer or expose it as a SurfaceHolder, SurfaceTexture or Surface.
 */
package com.sellavel.luckee.LiveStream.media;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.netease.neliveplayer.sdk.NELivePlayer;

/**
 * 需要实现接口如下：
 * {@link NERenderView#getView()}
 * {@link NERenderView#shouldWaitForResize()}
 * {@link NERenderView#setAspectRatio(int)}
 * {@link NERenderView#setVideoSize(int, int)}
 * {@link NERenderView#setVideoSampleAspectRatio(int, int)}
 * {@link NERenderView#addRenderCallback(IRenderCallback)}
 * {@link NERenderView#removeRenderCallback(IRenderCallback)}
 */

public interface NERenderView {

    View getView();

    boolean shouldWaitForResize();

    void setAspectRatio(int aspectRatio);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void addRenderCallback(@NonNull IRenderCallback callback);

    void removeRenderCallback(@NonNull IRenderCallback callback);

    interface ISurfaceHolder {

        void bindToMediaPlayer(NELivePlayer mp);

        @NonNull
        NERenderView getRenderView();

        /**
         * May return null, so callers must check it, or try the SurfaceTexture form, before use.
         */
        @Nullable
        SurfaceHolder getSurfaceHolder();

        @Nullable
        SurfaceTexture getSurfaceTexture();

        @Nullable
        Surface openSurface();
    }

    interface IRenderCallback {
        void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }
}
