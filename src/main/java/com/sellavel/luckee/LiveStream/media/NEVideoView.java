/*
 * Wraps a NELivePlayer and a SurfaceView-based render view into one playback view for live and
 * on-demand streams. setVideoPath creates and prepares a new player. The surface callback binds
 * the player to the surface whenever either one appears, and the size listener passes the video
 * dimensions and sample aspect ratio back to the render view for measuring. mCurrentState tracks
 * what the player has reached, while mTargetState remembers what the caller asked for, so a
 * start() made during preparation is carried out in onPrepared. The stop/restore pairs for calls
 * and backgrounding pause through pause() and keep their own flags recording whether they must
 * resume.
 */
package com.sellavel.luckee.LiveStream.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.NEMediaPlayer;
import com.sellavel.luckee.LiveStream.VideoPlayerActivity;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播/点播的播放控件：在 NERenderView 上显示 NELivePlayer 的画面，带播放控制条和缓冲提示。
 * 来电、锁屏、切到后台时由页面调用 stopPlayWith* 暂停，回来后 restorePlayWith* 恢复。
 */
public class NEVideoView extends FrameLayout {
    /**
     * Player lifecycle states. Only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as
     * playable in isInPlaybackState, so calls into the player are skipped in ERROR, IDLE and
     * PREPARING.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * 画面缩放：0 原始比例居中，1 等比适应，2 等比铺满，3 拉伸铺满
     */
    public static final int VIDEO_SCALING_MODE_NONE = 0;
    public static final int VIDEO_SCALING_MODE_FIT = 1;
    public static final int VIDEO_SCALING_MODE_FILL = 2;
    public static final int VIDEO_SCALING_MODE_FULL = 3;

    private int mCurrentState = STATE_IDLE;
    /**
     * Requested state, kept apart from mCurrentState so a request made before the player is ready
     * is applied when preparation finishes. Error and completion overwrite it, which drops any
     * pending play request.
     */
    private int mTargetState = STATE_IDLE;
    private String mPath;
    private String mMediaType;
    private NELivePlayer mMediaPlayer;
    private SurfaceRenderView mRenderView;
    /**
     * Null until the render view reports a surface, and null again after the surface is destroyed.
     * openVideo binds the player only when this is set; otherwise the surface callback binds it
     * later.
     */
    private NERenderView.ISurfaceHolder mSurfaceHolder;
    private NEMediaController mMediaController;
    private View mBufferingIndicator;
    private int mBufferStrategy;
    private boolean mHardwareDecoder;
    private boolean mEnableBackgroundPlay;
    /**
     * Set only when a call or backgrounding actually paused playback, so the matching restore
     * method resumes only what it stopped. Each flag is cleared by its own restore method.
     */
    private boolean mPausedByCall;
    private boolean mPausedByBackground;

    private NELivePlayer.OnPreparedListener mOnPreparedListener;
    private NELivePlayer.OnErrorListener mOnErrorListener;
    private NELivePlayer.OnCompletionListener mOnCompletionListener;

    public NEVideoView(Context context) {
        this(context, null);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The render view is created and its callback registered before any path is set, so the
        // surface holder may already be available when openVideo runs.
        mRenderView = new SurfaceRenderView(context);
        mRenderView.addRenderCallback(mSHCallback);
        addView(mRenderView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Opens the stream at once, so buffer strategy and hardware decoding must be set before this
     * call. openVideo copies them into the new player, and later changes do not reach it.
     */
    public void setVideoPath(String path) {
        mPath = path;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    /**
     * 缓冲策略：1 直播低延时，3 点播抗抖动
     */
    public void setBufferStrategy(int bufferStrategy) {
        mBufferStrategy = bufferStrategy;
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
        mHardwareDecoder = hardwareDecoder;
    }

    /**
     * 允许后台播放时，切到后台不暂停
     */
    public void setEnableBackgroundPlay(boolean enableBackgroundPlay) {
        mEnableBackgroundPlay = enableBackgroundPlay;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        mRenderView.setAspectRatio(videoScalingMode);
    }

    /**
     * 打开地址到准备好之间显示的缓冲提示
     */
    public void setBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
        // Syncs the new indicator with the current state right away: it is visible only while
        // preparing and hidden otherwise.
        showBuffering(mCurrentState == STATE_PREPARING);
    }

    public void setMediaController(NEMediaController controller) {
        // The previous controller is hidden before it is replaced, so it does not stay on screen
        // after being detached from this view.
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        if (mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            mMediaController.setAnchorView(this);
        }
    }

    public void setOnPreparedListener(NELivePlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(NELivePlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    private void openVideo() {
        if (mPath == null) {
            return;
        }
        // Passing false keeps mTargetState, so a start() requested before reopening still takes
        // effect once the new player is prepared.
        release(false);
        mMediaPlayer = new NEMediaPlayer();
        mMediaPlayer.setBufferStrategy(mBufferStrategy);
        mMediaPlayer.setHardwareDecoder(mHardwareDecoder);
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
        mMediaPlayer.setDataSource(mPath);
        // If the surface already exists it is bound now; otherwise onSurfaceCreated binds it when
        // it appears.
        if (mSurfaceHolder != null) {
            mSurfaceHolder.bindToMediaPlayer(mMediaPlayer);
        }
        // Preparation is asynchronous; playback begins in mPreparedListener only if mTargetState
        // is PLAYING by then.
        mMediaPlayer.prepareAsync();
        mCurrentState = STATE_PREPARING;
        showBuffering(true);
    }

    private final NELivePlayer.OnVideoSizeChangedListener mSizeChangedListener = new NELivePlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(NELivePlayer mp, int width, int height, int sarNum, int sarDen) {
            // The render view stores these values and re-measures; it ignores non-positive values.
            mRenderView.setVideoSize(width, height);
            mRenderView.setVideoSampleAspectRatio(sarNum, sarDen);
        }
    };

    private final NELivePlayer.OnPreparedListener mPreparedListener = new NELivePlayer.OnPreparedListener() {
        @Override
        public void onPrepared(NELivePlayer mp) {
            mCurrentState = STATE_PREPARED;
            showBuffering(false);
            // The caller's listener runs before the auto-start, so it sees the PREPARED state and
            // can still change mTargetState. For example, calling pause() here sets the target to
            // PAUSED, and the start below is skipped.
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final NELivePlayer.OnErrorListener mErrorListener = new NELivePlayer.OnErrorListener() {
        @Override
        public boolean onError(NELivePlayer mp, int what, int extra) {
            // Both states become ERROR, so isInPlaybackState turns false and no pending start
            // survives.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            showBuffering(false);
            if (mMediaController != null) {
                mMediaController.hide();
            }
            // Reports the error as handled only when a caller listener exists and returns true;
            // with no listener this returns false.
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        }
    };

    private final NELivePlayer.OnCompletionListener mCompletionListener = new NELivePlayer.OnCompletionListener() {
        @Override
        public void onCompletion(NELivePlayer mp) {
            // The target is overwritten too, so a play request made earlier no longer stands after
            // the stream ends.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mMediaController != null) {
                mMediaController.hide();
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final NERenderView.IRenderCallback mSHCallback = new NERenderView.IRenderCallback() {
        @Override
        public void onSurfaceCreated(@NonNull NERenderView.ISurfaceHolder holder, int width, int height) {
            // The holder is remembered so a player created later by openVideo can bind to it; a
            // player that already exists is bound right away.
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                holder.bindToMediaPlayer(mMediaPlayer);
            }
        }

        @Override
        public void onSurfaceChanged(@NonNull NERenderView.ISurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void onSurfaceDestroyed(@NonNull NERenderView.ISurfaceHolder holder) {
            // The player's display is detached when the surface goes away, and the next
            // onSurfaceCreated binds it again.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED while a player exists. In any
     * other state, the getters below return 0 and the control methods skip the player.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    /**
     * When the player is not ready, only the target is recorded; onPrepared then calls this again
     * to actually start.
     */
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // The player is paused only if it is really playing. The target becomes PAUSED in every
        // case, which also cancels a start still pending during preparation.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * 毫秒；直播为0
     */
    public long getDuration() {
        // Returns 0 whenever the player is not in a playable state, for example while preparing.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
        }
    }

    /**
     * 来电时暂停
     */
    public void stopPlayWithCall() {
        // Checking mTargetState as well catches a call that arrives while the stream is still
        // preparing with play requested. pause() then replaces that target, so onPrepared will not
        // start playback.
        if (isPlaying() || mTargetState == STATE_PLAYING) {
            pause();
            mPausedByCall = true;
        }
    }

    /**
     * 通话结束后恢复来电前的播放
     */
    public void restorePlayWithCall() {
        // Resumes only if stopPlayWithCall paused playback. The flag is cleared first, so repeated
        // calls do nothing.
        if (mPausedByCall) {
            mPausedByCall = false;
            start();
        }
    }

    /**
     * 锁屏或切到后台：不允许后台播放时暂停
     */
    public void stopPlayWithBackground() {
        // With background play enabled nothing is paused and the flag stays false, so
        // restorePlayWithForeground does nothing either.
        if (!mEnableBackgroundPlay && (isPlaying() || mTargetState == STATE_PLAYING)) {
            pause();
            mPausedByBackground = true;
        }
    }

    /**
     * 回到前台后恢复因后台暂停的播放
     */
    public void restorePlayWithForeground() {
        if (mPausedByBackground) {
            mPausedByBackground = false;
            start();
        }
    }

    /**
     * 退出全屏
     */
    public void setnofull() {
        setFullScreen(false);
    }

    /**
     * 全屏/退出全屏：由所在的直播页调整布局
     */
    void setFullScreen(boolean full) {
        // Only the two live pages are handled, receiving 1 for full screen and 2 for normal.
        // Inside any other context this does nothing.
        Context context = getContext();
        if (context instanceof VideoPlayerNewActivity) {
            ((VideoPlayerNewActivity) context).setScreen(full ? 1 : 2);
        } else if (context instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) context).setset(full ? 1 : 2);
        }
    }

    /**
     * 页面销毁时释放播放器
     */
    public void destroy() {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        // Passing true also clears mTargetState, so no play request remains after the player is
        // freed.
        release(true);
    }

    private void release(boolean clearTargetState) {
        // Nothing changes when no player exists, including the states, so a second call has no
        // effect.
        if (mMediaPlayer != null) {
            // reset runs before release on the same instance. The field is then nulled, so every
            // later call sees no player.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A finger lift toggles the controller only when playback is possible. Returning true for
        // every event keeps the whole gesture in this view, so the ACTION_UP arrives here.
        if (ev.getAction() == MotionEvent.ACTION_UP && isInPlaybackState() && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        return true;
    }

    /**
     * 用 SurfaceView 显示画面；知道视频尺寸后按缩放方式测量
     */
    private static class SurfaceRenderView extends SurfaceView implements NERenderView {
        /**
         * Render callbacks. Each dispatch iterates over a copy, so a callback can add or remove
         * callbacks while it is being notified.
         */
        private final List<IRenderCallback> mCallbacks = new ArrayList<>();
        /**
         * The current surface holder, or null when there is no surface; addRenderCallback uses it
         * to replay events to callbacks registered late.
         */
        private SurfaceHolder mHolder;
        private int mFormat;
        private int mWidth;
        private int mHeight;
        private int mVideoWidth;
        private int mVideoHeight;
        private int mVideoSarNum;
        private int mVideoSarDen;
        /**
         * Scaling mode read by onMeasure; it starts as NONE.
         */
        private int mAspectRatio = VIDEO_SCALING_MODE_NONE;

        SurfaceRenderView(Context context) {
            super(context);
            getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    mHolder = holder;
                    // The size is reset to 0 on creation and filled in by surfaceChanged.
                    mWidth = 0;
                    mHeight = 0;
                    for (IRenderCallback callback : new ArrayList<>(mCallbacks)) {
                        callback.onSurfaceCreated(new InternalSurfaceHolder(SurfaceRenderView.this, holder), 0, 0);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    mHolder = holder;
                    mFormat = format;
                    mWidth = width;
                    mHeight = height;
                    for (IRenderCallback callback : new ArrayList<>(mCallbacks)) {
                        callback.onSurfaceChanged(new InternalSurfaceHolder(SurfaceRenderView.this, holder), format, width, height);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    mHolder = null;
                    for (IRenderCallback callback : new ArrayList<>(mCallbacks)) {
                        callback.onSurfaceDestroyed(new InternalSurfaceHolder(SurfaceRenderView.this, holder));
                    }
                }
            });
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public boolean shouldWaitForResize() {
            return true;
        }

        @Override
        public void setAspectRatio(int aspectRatio) {
            mAspectRatio = aspectRatio;
            requestLayout();
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            if (videoWidth > 0 && videoHeight > 0) {
                mVideoWidth = videoWidth;
                mVideoHeight = videoHeight;
                // Fixes the surface buffer to the video's pixel size, while onMeasure decides how
                // large the view itself is on screen.
                getHolder().setFixedSize(videoWidth, videoHeight);
                requestLayout();
            }
        }

        @Override
        public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
            if (videoSarNum > 0 && videoSarDen > 0) {
                mVideoSarNum = videoSarNum;
                mVideoSarDen = videoSarDen;
                requestLayout();
            }
        }

        @Override
        public void addRenderCallback(@NonNull IRenderCallback callback) {
            mCallbacks.add(callback);
            // A callback added after the surface exists is sent the created and changed events at
            // once, with the last known format and size, so it does not miss a surface that
            // appeared earlier.
            if (mHolder != null) {
                InternalSurfaceHolder holder = new InternalSurfaceHolder(this, mHolder);
                callback.onSurfaceCreated(holder, mWidth, mHeight);
                callback.onSurfaceChanged(holder, mFormat, mWidth, mHeight);
            }
        }

        @Override
        public void removeRenderCallback(@NonNull IRenderCallback callback) {
            mCallbacks.remove(callback);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // With no known video size, in FULL mode, or with a zero measure spec, the view takes
            // exactly the given space and the picture stretches to fit.
            if (mVideoWidth <= 0 || mVideoHeight <= 0 || mAspectRatio == VIDEO_SCALING_MODE_FULL
                    || width == 0 || height == 0) {
                setMeasuredDimension(width, height);
                return;
            }
            // The display ratio is width over height times the sample aspect ratio. For example,
            // 720x576 with a sample ratio of 16/15 gives 1.25 × 16/15 ≈ 1.33.
            float videoRatio = (float) mVideoWidth / mVideoHeight;
            if (mVideoSarNum > 0 && mVideoSarDen > 0) {
                videoRatio = videoRatio * mVideoSarNum / mVideoSarDen;
            }
            float viewRatio = (float) width / height;
            // NONE keeps the pixel size only when the video fits. A larger video fails this test;
            // since NONE is not FILL, it then takes the same branch as FIT.
            if (mAspectRatio == VIDEO_SCALING_MODE_NONE && mVideoWidth <= width && mVideoHeight <= height) {
                // 原始大小
                setMeasuredDimension(mVideoWidth, mVideoHeight);
            } else if ((mAspectRatio == VIDEO_SCALING_MODE_FILL) == (videoRatio > viewRatio)) {
                // 铺满时视频更宽则按高度，适应时视频更宽则按宽度
                setMeasuredDimension((int) (height * videoRatio), height);
            } else {
                // Width-bound case. FIT with a 1280x720 video (ratio 1.78) in a 1080x1920 view
                // (ratio 0.56) gives false == true, so it lands here at 1080 x 607. FILL with the
                // same numbers takes the branch above and gives 3413 x 1920.
                setMeasuredDimension(width, (int) (width / videoRatio));
            }
        }
    }

    /**
     * Adapts a SurfaceHolder to the player's holder interface. A new wrapper is made for every
     * event, so two wrappers for the same surface are different objects.
     */
    private static class InternalSurfaceHolder implements NERenderView.ISurfaceHolder {
        private final SurfaceRenderView mRenderView;
        private final SurfaceHolder mSurfaceHolder;

        InternalSurfaceHolder(SurfaceRenderView renderView, SurfaceHolder surfaceHolder) {
            mRenderView = renderView;
            mSurfaceHolder = surfaceHolder;
        }

        @Override
        public void bindToMediaPlayer(NELivePlayer mp) {
            // A null player is ignored.
            if (mp != null) {
                mp.setDisplay(mSurfaceHolder);
            }
        }

        @NonNull
        @Override
        public NERenderView getRenderView() {
            return mRenderView;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return mSurfaceHolder;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            // Always null, because this renderer draws through a SurfaceView rather than a
            // texture.
            return null;
        }

        @Override
        public Surface openSurface() {
            // Null when the wrapper was given no holder.
            return mSurfaceHolder == null ? null : mSurfaceHolder.getSurface();
        }
    }
}
