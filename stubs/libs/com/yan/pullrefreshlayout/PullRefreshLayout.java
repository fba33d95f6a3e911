// Stand-in for PullRefreshLayout (com.yan, not served by any registry): a layout around one target
// view. Pulling the target down past its top (up past its end) by the trigger distance starts a
// refresh (a load) and OnRefreshListener is told; autoRefresh()/autoLoading() start them from code.
// The target (with setMoveWithContent) and the footer follow the pull; the offset stays until
// refreshComplete() (loadMoreComplete()). There is no header view. Show gravity, header front, twink
// (bounce) and auto-loading are accepted but change nothing: the footer always follows the pull
// edge, nothing bounces, and loading starts only on a pull or autoLoading().
package com.yan.pullrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoading();
    }

    private View targetView;
    private View footerView;
    private OnRefreshListener onRefreshListener;

    private boolean refreshEnable = true;
    private boolean loadMoreEnable;
    private boolean footerFront;
    private boolean moveWithContent = true;
    private int refreshTriggerDistance;
    private int loadTriggerDistance;
    private int pullDownMaxDistance;
    private int pullUpMaxDistance;

    private boolean refreshing;
    private boolean loading;
    /** 下拉为正，上拉为负 */
    private int moveDistance;

    private final int touchSlop;
    private float downY;
    private int dragDirection;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        refreshTriggerDistance = (int) (60 * density);
        loadTriggerDistance = (int) (60 * density);
        pullDownMaxDistance = (int) (120 * density);
        pullUpMaxDistance = (int) (120 * density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        targetView = getChildAt(0);
    }

    public View getTargetView() {
        return targetView;
    }

    /** The app gives this layout only a footer, so there is no header view. */
    public View getHeaderView() {
        return null;
    }

    public View getFooterView() {
        return footerView;
    }

    /** Current pull offset in pixels: positive pulled down, negative pulled up. */
    public int getMoveDistance() {
        return moveDistance;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setTwinkEnable(boolean enable) {
    }

    public void setAutoLoadingEnable(boolean enable) {
    }

    public void setHeaderShowGravity(int gravity) {
    }

    public void setFooterShowGravity(int gravity) {
    }

    public void setRefreshTriggerDistance(int distance) {
        refreshTriggerDistance = distance;
    }

    public int getLoadTriggerDistance() {
        return loadTriggerDistance;
    }

    public void setLoadTriggerDistance(int distance) {
        loadTriggerDistance = distance;
    }

    public int getPullDownMaxDistance() {
        return pullDownMaxDistance;
    }

    public void setPullDownMaxDistance(int distance) {
        pullDownMaxDistance = distance;
    }

    public void setPullUpMaxDistance(int distance) {
        pullUpMaxDistance = distance;
    }

    public void setHeaderFront(boolean front) {
    }

    /** Whether the footer is drawn over the target (true) or under it. */
    public void setFooterFront(boolean front) {
        footerFront = front;
        orderFooter();
    }

    /** Whether the target moves with the pull, or stays while only the footer moves. */
    public void setMoveWithContent(boolean move) {
        moveWithContent = move;
        moveTo(moveDistance);
    }

    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        orderFooter();
        moveTo(moveDistance);
    }

    /** Starts a refresh as a pull-down does; false when refresh is off or a refresh/load runs. */
    public boolean autoRefresh() {
        if (!refreshEnable || refreshing || loading) {
            return false;
        }
        refreshing = true;
        moveTo(refreshTriggerDistance);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
        return true;
    }

    /** Starts a load as a pull-up does; false when loading is off or a refresh/load runs. */
    public boolean autoLoading() {
        if (!loadMoreEnable || refreshing || loading) {
            return false;
        }
        loading = true;
        moveTo(-loadTriggerDistance);
        if (onRefreshListener != null) {
            onRefreshListener.onLoading();
        }
        return true;
    }

    public void refreshComplete() {
        refreshing = false;
        moveTo(0);
    }

    public void loadMoreComplete() {
        loading = false;
        moveTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(moveDistance);
    }

    /** The target (if it moves with content) and the footer follow the pull offset. */
    private void moveTo(int distance) {
        moveDistance = distance;
        if (targetView != null) {
            targetView.setTranslationY(moveWithContent ? distance : 0);
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.max(0, footerView.getHeight() + distance));
            footerView.setVisibility(distance < 0 ? VISIBLE : INVISIBLE);
        }
    }

    /** Puts the footer above or below the target in drawing order. */
    private void orderFooter() {
        if (footerView == null) {
            return;
        }
        if (footerFront) {
            footerView.bringToFront();
        } else {
            targetView.bringToFront();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (targetView == null || refreshing || loading) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pickDirection(ev);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (targetView == null || refreshing || loading) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    pickDirection(event);
                }
                if (dragDirection != 0) {
                    moveTo(dragOffset(event));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int offset = event.getActionMasked() == MotionEvent.ACTION_UP ? dragOffset(event) : 0;
                dragDirection = 0;
                moveTo(0);
                if (offset >= refreshTriggerDistance) {
                    autoRefresh();
                } else if (offset != 0 && -offset >= loadTriggerDistance) {
                    autoLoading();
                }
                break;
        }
        return true;
    }

    /** A pull starts once the finger has moved past the slop where the target can't scroll on. */
    private void pickDirection(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (dy > touchSlop && refreshEnable && !canScroll(targetView, -1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && loadMoreEnable && !canScroll(targetView, 1)) {
            dragDirection = -1;
        }
    }

    /** 跟着手指走一半的距离，只朝拖动的方向，不超过最大距离 */
    private int dragOffset(MotionEvent ev) {
        int offset = (int) ((ev.getY() - downY) / 2);
        if (dragDirection > 0) {
            return Math.max(0, Math.min(pullDownMaxDistance, offset));
        }
        if (dragDirection < 0) {
            return Math.min(0, Math.max(-pullUpMaxDistance, offset));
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
