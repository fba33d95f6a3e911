/*
 * Shows one child at a time. Every three seconds the current child slides up and out while the
 * next slides in from below, looping through the children supplied by setViews. Each child gets a
 * click listener that reports its index and view to a single item listener. That listener may be
 * set before or after setViews, because it is read at click time.
 */
package com.sellavel.luckee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 向上滚动的公告栏(首页卖家动态): 每隔 3 秒把下一条从下面滚上来, 循环播放。
 */
public class UPMarqueeView extends ViewFlipper {

    /**
     * 每条停留的时间和滚动动画的时长(毫秒)
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener onItemClickListener;

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 500 ms slide runs within each 3000 ms flip interval; the translate offsets below are
        // fractions of a child's own height, with in moving from 1 to 0 and out moving from 0 to
        // -1.
        setFlipInterval(INTERVAL);
        // 进来: 从下往上; 出去: 继续往上
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置要滚动的各条, 从第一条开始播放; 只有一条时不滚动。
     */
    public void setViews(final List<View> views) {
        // A null or empty list returns early, leaving the current children and any running flip
        // untouched.
        if (views == null || views.size() == 0) {
            return;
        }
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            View view = views.get(i);
            // 条目里的控件自己设置了点击时以它们为准
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The view is fetched from the caller's list at click time, so changes the
                        // caller makes to that list after this call change which view is reported.
                        onItemClickListener.onItemClick(position, views.get(position));
                    }
                }
            });
            // A view can have only one parent, so it is detached from any previous one before
            // addView, which would otherwise throw.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
