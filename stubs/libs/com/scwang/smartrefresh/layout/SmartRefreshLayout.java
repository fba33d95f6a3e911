// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): a layout around one content
// view. Pulling the content down past its top starts a refresh, pulling it up past its end starts a
// load-more (autoRefresh()/autoLoadmore() start them from code); the listener is told, the header
// or footer shows until finishRefresh()/finishLoadmore() ends the state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private View mContent;
    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private OnRefreshLoadmoreListener mListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;

    // 拖动：+1 下拉，-1 上拉，0 没有拖动
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only ClassicsHeader and ClassicsFooter children become the header or footer here;
        // SmartRefreshLayout also takes any other view that implements its RefreshHeader or
        // RefreshFooter interface.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                setRefreshHeader((ClassicsHeader) child);
            } else if (child instanceof ClassicsFooter) {
                setRefreshFooter((ClassicsFooter) child);
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public void setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        if (header != null) {
            if (header.getParent() != this) {
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
            header.setVisibility(mRefreshing ? VISIBLE : GONE);
        }
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        if (footer.getParent() != this) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        footer.setVisibility(mLoading ? VISIBLE : GONE);
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** Starts a refresh as a pull-down does; false when refresh is off or a refresh/load-more runs. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mHeader != null) {
            mHeader.setVisibility(VISIBLE);
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        }
        return true;
    }

    /** Starts a load-more as a pull-up does; false when load-more is off, no more data, or busy. */
    public boolean autoLoadmore() {
        if (!mEnableLoadmore || mNoMoreData || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        if (mFooter != null) {
            mFooter.setVisibility(VISIBLE);
        }
        if (mListener != null) {
            mListener.onLoadmore(this);
        }
        return true;
    }

    public void finishRefresh() {
        mRefreshing = false;
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        mLoading = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
    }

    public void finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadmore();
            }
        }, delayed);
    }

    /** Ends the load-more and turns further load-more off until resetNoMoreData(). */
    public void finishLoadmoreWithNoMoreData() {
        // The footer is simply hidden here; in SmartRefreshLayout the footer stays and shows that
        // everything has been loaded.
        mNoMoreData = true;
        finishLoadmore();
    }

    public void resetNoMoreData() {
        mNoMoreData = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mRefreshing || mLoading) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pickDirection(ev);
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContent == null || mRefreshing || mLoading) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    pickDirection(event);
                }
                if (mDragDirection != 0) {
                    mContent.setTranslationY(dragOffset(event));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content jumps straight back and stays in place while refreshing or loading;
                // SmartRefreshLayout animates it back and holds it offset by the header or footer
                // until the finish call.
                mContent.setTranslationY(0);
                boolean pulledFar = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dragOffset(event)) >= mTriggerDistance;
                int direction = mDragDirection;
                mDragDirection = 0;
                if (pulledFar && direction > 0) {
                    autoRefresh();
                } else if (pulledFar && direction < 0) {
                    autoLoadmore();
                }
                break;
        }
        return true;
    }

    /** A pull starts once the finger has moved past the slop where the content can't scroll on. */
    private void pickDirection(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (dy > mTouchSlop && mEnableRefresh && !canScroll(mContent, -1)) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && mEnableLoadmore && !mNoMoreData && !canScroll(mContent, 1)) {
            mDragDirection = -1;
        }
    }

    /** 内容跟着手指走一半的距离，只朝拖动的方向 */
    private float dragOffset(MotionEvent ev) {
        float offset = (ev.getY() - mDownY) / 2;
        if (mDragDirection > 0) {
            return Math.max(0, offset);
        }
        if (mDragDirection < 0) {
            return Math.min(0, offset);
        }
        return 0;
    }

    /** Whether the view, or a view inside it, can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
