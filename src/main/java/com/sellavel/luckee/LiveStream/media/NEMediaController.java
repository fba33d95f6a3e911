/*
 * Runs a playback control bar laid over a player. show makes it visible and starts two main-thread
 * timers: one refreshes progress every second and one hides the bar after three seconds. hide and
 * destroy cancel both timers. Button taps and seek-bar drags act on the player and then call show,
 * which restarts the timers. Progress is kept in thousandths of the duration; with no positive
 * duration the bar is disabled and the total reads --:--.
 */
package com.sellavel.luckee.LiveStream.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellavel.luckee.R;

import java.util.Locale;

/**
 * 播放控制条：播放/暂停、进度（点播时可拖动）、全屏按钮。
 * 叠在 NEVideoView 的底部，显示后一段时间自动隐藏。
 */
public class NEMediaController extends FrameLayout {
    /**
     * Milliseconds the bar stays visible after the latest show call.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Milliseconds between progress refreshes while the bar is showing.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    private NEVideoView mPlayer;
    private ImageButton mPauseButton;
    private ImageButton mFullButton;
    private SeekBar mProgress;
    private TextView mCurrentTime;
    private TextView mEndTime;
    private boolean mShowing;
    private boolean mDragging;
    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;
    /**
     * Bound to the main looper, so both runnables run on the UI thread and can update views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Reposts itself while the bar is shown and not being dragged; hide, destroy or the start of a
     * drag ends the loop, and show starts it again.
     */
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            if (!mDragging && mShowing) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public NEMediaController(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_sc_media_controller, this, true);
        mPauseButton = (ImageButton) root.findViewById(R.id.ib_sc_mc_pause);
        mFullButton = (ImageButton) root.findViewById(R.id.ib_sc_mc_full);
        mProgress = (SeekBar) root.findViewById(R.id.sb_sc_mc_progress);
        mCurrentTime = (TextView) root.findViewById(R.id.tv_sc_mc_current);
        mEndTime = (TextView) root.findViewById(R.id.tv_sc_mc_total);
        // Progress is in thousandths, so 1000 means the end of the media.
        mProgress.setMax(1000);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling show after the toggle refreshes the icon and restarts the hide timer.
                doPauseResume();
                show();
            }
        });
        mFullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.setFullScreen(true);
                }
                show();
            }
        });
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || mPlayer == null) {
                    return;
                }
                // During a drag only the time label changes; the seek itself waits for release.
                // Example: duration 200000 ms at progress 250 gives 50000 ms, shown as 00:50.
                long position = mPlayer.getDuration() * progress / 1000L;
                mCurrentTime.setText(stringForTime(position));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops setProgress from moving the thumb and cancels auto-hide while the finger
                // is down.
                mDragging = true;
                mHandler.removeCallbacks(mFadeOut);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mPlayer != null) {
                    // Uses the same thousandths mapping as onProgressChanged; show then restarts
                    // the progress loop that stopped during the drag.
                    mPlayer.seekTo(mPlayer.getDuration() * seekBar.getProgress() / 1000L);
                }
                show();
            }
        });
        // Starts hidden, in line with mShowing being false.
        setVisibility(GONE);
    }

    /**
     * 由 NEVideoView 设置
     */
    void setMediaPlayer(NEVideoView player) {
        mPlayer = player;
        updatePausePlay();
    }

    /**
     * 叠放到 anchor 底部
     */
    void setAnchorView(ViewGroup anchor) {
        // A view can have only one parent, so it is removed from the old parent before being added
        // to anchor.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        anchor.addView(this, params);
    }

    public void show() {
        // The shown listener fires only when the bar goes from hidden to shown; repeated calls
        // only refresh and restart the timers.
        if (!mShowing) {
            mShowing = true;
            setVisibility(VISIBLE);
            if (mShownListener != null) {
                mShownListener.onShown();
            }
        }
        updatePausePlay();
        setProgress();
        // Removing before posting keeps a single progress loop; the hide timer is handled the same
        // way, so each call gets a fresh three seconds.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
        mHandler.postDelayed(mFadeOut, DEFAULT_TIMEOUT);
    }

    public void hide() {
        // Already hidden: there is nothing to cancel, and the hidden listener is not called again.
        if (!mShowing) {
            return;
        }
        mShowing = false;
        mHandler.removeCallbacks(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
        setVisibility(GONE);
        if (mHiddenListener != null) {
            mHiddenListener.onHidden();
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * 页面销毁时调用：停止计时并从播放器上移除
     */
    public void destroy() {
        // Removes every pending runnable on this handler and resets mShowing without calling the
        // hidden listener.
        mHandler.removeCallbacksAndMessages(null);
        mShowing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mPlayer = null;
    }

    public void setOnShownListener(OnShownListener listener) {
        mShownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        mHiddenListener = listener;
    }

    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    private void updatePausePlay() {
        // With no player attached, the play icon is shown.
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * 直播没有时长，进度条不可拖动
     */
    private void setProgress() {
        // Skipped while dragging so the thumb stays where the user put it.
        if (mPlayer == null || mDragging) {
            return;
        }
        long duration = mPlayer.getDuration();
        long position = mPlayer.getCurrentPosition();
        if (duration > 0) {
            mProgress.setEnabled(true);
            // Multiplying by 1000L first keeps the math in long; e.g. position 30000 of duration
            // 120000 gives 250.
            mProgress.setProgress((int) (1000L * position / duration));
            mEndTime.setText(stringForTime(duration));
        } else {
            mProgress.setEnabled(false);
            mProgress.setProgress(0);
            mEndTime.setText("--:--");
        }
        mCurrentTime.setText(stringForTime(position));
    }

    private static String stringForTime(long timeMs) {
        // Negative times clamp to zero. Example: 3725000 ms is 3725 s, giving "1:02:05"; 65000 ms
        // gives "01:05".
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            // Locale.US keeps ASCII digits on any device locale.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }
}
