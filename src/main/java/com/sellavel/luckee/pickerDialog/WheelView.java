/*
 * Draws a vertical wheel of adapter-supplied rows with the current item centered between two
 * lines, and lets the user drag or fling to change it. Measuring and drawing both rebuild a small
 * LinearLayout that holds only the rows around currentItem, shifted by scrollingOffset. Touch goes
 * through a GestureDetector: drags call doScroll directly, while flings and the final snap
 * (justify) run a Scroller that scrollRunnable steps every 16 ms, also through doScroll. doScroll
 * moves currentItem whenever the offset passes a row boundary and notifies listeners each time, so
 * listeners see intermediate items during a scroll.
 */
package com.sellavel.luckee.pickerDialog;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.sellavel.luckee.pickerDialog.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件: 竖直排列的条目, 上下拖动或快速滑动选择, 停下时中间一行为当前选中项。
 * 条目由 WheelViewAdapter 提供, 选中项改变时回调 OnWheelChangedListener。
 */
public class WheelView extends View {

    /**
     * 停止滚动后对齐到最近条目的动画时长
     */
    private static final int JUSTIFY_DURATION = 300;

    /**
     * 滚动动画每一步的间隔(约一帧)
     */
    private static final int FRAME_DELAY = 16;

    /**
     * 默认显示的条目数
     */
    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * This is the cached row height. onMeasure sets it from the first row and getItemHeight reuses
     * it; it is zero until measured.
     */
    private int itemHeight = 0;

    /**
     * 当前拖动的偏移(像素), 正数为向下
     */
    private int scrollingOffset;
    /**
     * While this is true, scrollRunnable keeps stepping the Scroller. It is cleared to stop the
     * animation on touch-down or when the animation ends.
     */
    private boolean isScrollingPerformed;

    /**
     * These are the rows built around currentItem. Null marks them stale, so buildItems creates a
     * fresh layout.
     */
    private LinearLayout itemsLayout;
    /**
     * This is the adapter index of the first row in itemsLayout, and it may be negative. onDraw
     * uses it to place currentItem in the center.
     */
    private int firstItem;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * This is the last Scroller Y seen by scrollRunnable. It is reset to 0 whenever a new
     * animation starts, so the first delta is measured from the start.
     */
    private int lastScrollY;

    private Paint linePaint;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<>();

    /**
     * Any change reported by the adapter drops the built rows and clamps currentItem into the new
     * range.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, gestureListener);
        // Long-press detection is off, so holding still before dragging still produces onScroll
        // events.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFDDDDDD);
        // The line width is one dp expressed in pixels.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);

        int[] shadowColors = new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    /**
     * 设置显示几条
     */
    public void setVisibleItems(int count) {
        // The count sets the height used when the view is not measured exactly (itemHeight ×
        // count) and the number of rows built around the center.
        visibleItems = count;
        requestLayout();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Replacing the adapter moves the observer to the new one and resets the selection to 0
     * without notifying listeners.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        currentItem = 0;
        invalidateWheel();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Listeners run synchronously in the order they were added, on every step change, including
     * the steps doScroll makes mid-scroll.
     */
    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中第 index 项(超出范围时取最近的一项)
     */
    public void setCurrentItem(int index) {
        // An out-of-range index is clamped; for example, 7 with 5 items selects 4. A missing or
        // empty adapter ignores the call, and listeners fire only when the clamped index differs
        // from the current one.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        index = Math.max(0, Math.min(index, itemCount - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Jumping to an item drops any drag offset, so the new item is drawn exactly centered.
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    private void invalidateWheel() {
        itemsLayout = null;
        scrollingOffset = 0;
        // If the data shrank below currentItem, the selection moves to the last item; for example,
        // index 6 with 3 items becomes 2. Listeners are not notified of this move.
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    // ---------- 测量与绘制 ----------

    private int getItemHeight() {
        // This falls back first to the first built row's height, then to an equal share of the
        // view height; for example, 500 px / 5 rows gives 100.
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            if (itemHeight != 0) {
                return itemHeight;
            }
        }
        return getHeight() / visibleItems;
    }

    /**
     * 按当前位置重新生成要画的条目(中间一项上下各多放 visibleItems/2 + 1 项)
     */
    private void buildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        itemsLayout.removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // visibleItems/2 + 1 rows are built on each side of the center. For example, 5 visible
        // gives half = 3 and 7 rows, one beyond each visible edge, so partly scrolled rows are
        // still drawn.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view;
            // Positions outside the data get blank rows, so the first or last item can still sit
            // in the center.
            if (i >= 0 && i < viewAdapter.getItemsCount()) {
                // No convertView is passed, so ListWheelAdapter creates a fresh TextView for each
                // row on every build.
                view = viewAdapter.getItem(i, null, itemsLayout);
            } else {
                view = viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (view == null) {
                view = new View(getContext());
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void layoutItems(int width) {
        // Rows are measured at the full width with unlimited height, so each row takes its natural
        // height.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        buildItems();
        layoutItems(width);
        View first = itemsLayout.getChildAt(0);
        // The row height comes from the first built row, which can be a blank row; all rows are
        // assumed to share this height.
        itemHeight = first == null ? 0 : first.getMeasuredHeight();

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Without an exact height, the wheel asks for visibleItems rows, for example 5 × 40 px
            // = 200, capped by any AT_MOST limit.
            height = itemHeight * visibleItems;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Rows are rebuilt on each draw, so they follow the currentItem changes made during
        // scrolling.
        buildItems();
        layoutItems(getWidth());
        int h = getItemHeight();
        if (h == 0) {
            return;
        }

        // 中间一项画在控件正中, 其它项按位置上下排开
        canvas.save();
        int centerTop = (getHeight() - h) / 2;
        // The row block is shifted so that row (currentItem - firstItem) lands at centerTop, plus
        // the drag offset. For example, with height 200 and h = 40, centerTop is 80; with half = 3
        // and offset 0, top = 80 - 120 = -40, which puts the current row at 80.
        int top = centerTop - (currentItem - firstItem) * h + scrollingOffset;
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();

        // 上下的渐隐
        int shadowHeight = (int) (1.5 * h);
        topShadow.setBounds(0, 0, getWidth(), shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);

        // 选中行上下的两条线
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    // ---------- 滚动 ----------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when the view is disabled or has no adapter, so touches do not
        // fall through to views underneath.
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // This stops parents such as scroll containers from taking over the gesture once it
            // starts on the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // An UP the detector did not handle as a fling snaps the wheel to the nearest row.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * 按拖动距离移动, 超过半个条目就换到下一项
     */
    private void doScroll(int delta) {
        // A positive delta moves rows down, toward lower indices. count is the number of whole
        // rows in the offset, and a remainder beyond half a row moves one more. For example, with
        // h = 40 and currentItem 5, offset 50 gives count 1 and pos 4, leaving 10. Offset 70 has
        // remainder 30 > 20, so pos becomes 3 and count 2, leaving 70 - 80 = -10.
        if (viewAdapter.getItemsCount() == 0) {
            return;
        }
        scrollingOffset += delta;
        int h = getItemHeight();
        if (h == 0) {
            return;
        }
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();
        int fixPos = scrollingOffset % h;
        if (Math.abs(fixPos) <= h / 2) {
            fixPos = 0;
        }
        // At either end, the position is clamped and count is limited to the rows actually
        // available, so the leftover offset remains as overscroll.
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }

        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        // Subtracting the rows consumed keeps the drawn position continuous after currentItem
        // changes.
        scrollingOffset = offset - count * h;
        // 到两头时不能拖出太远
        if (scrollingOffset > getHeight()) {
            scrollingOffset = getHeight();
        } else if (scrollingOffset < -getHeight()) {
            scrollingOffset = -getHeight();
        }
        invalidate();
    }

    /**
     * 对齐到最近的条目
     */
    private void justify() {
        // This cancels any running Scroller and animates the leftover offset to zero. If the
        // offset exceeds half a row and a neighbor exists in that direction, the target shifts one
        // row toward it. For example, with h = 40 and offset 25 (currentItem > 0), the target
        // becomes -15; scrollRunnable then adds 15 px through doScroll, which steps to the
        // previous item.
        scroller.forceFinished(true);
        lastScrollY = 0;
        int offset = scrollingOffset;
        int h = getItemHeight();
        boolean needToIncrease = offset > 0 ? currentItem > 0 : currentItem < viewAdapter.getItemsCount() - 1;
        if (needToIncrease && Math.abs(offset) > h / 2f) {
            offset += offset < 0 ? h : -h;
        }
        // An offset of 1 px or less is cleared without animation.
        if (Math.abs(offset) > 1) {
            scroller.startScroll(0, 0, 0, offset, JUSTIFY_DURATION);
            isScrollingPerformed = true;
            postDelayed(scrollRunnable, FRAME_DELAY);
        } else {
            scrollingOffset = 0;
            isScrollingPerformed = false;
            invalidate();
        }
    }

    /**
     * This feeds the Scroller's per-frame change into doScroll with the sign flipped, so a
     * negative Scroller dy makes the offset grow. If the animation ends with an offset left over,
     * justify runs again to settle on a row.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isScrollingPerformed) {
                return;
            }
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more) {
                postDelayed(this, FRAME_DELAY);
            } else {
                isScrollingPerformed = false;
                if (scrollingOffset != 0) {
                    justify();
                }
            }
        }
    };

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch during an animation stops it at once; the next drag or the snap on release
            // handles the remaining offset.
            if (isScrollingPerformed) {
                scroller.forceFinished(true);
                isScrollingPerformed = false;
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports the distance as previous minus current Y, so it is negated
            // to make a downward drag positive.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int h = getItemHeight();
            // maxY and minY are the travel limits to the first and last item, and both are shifted
            // by the current offset before use. For example, with h = 40 and currentItem 3 of 10,
            // maxY is 120 and minY is -240.
            int maxY = currentItem * h;
            int minY = (currentItem - viewAdapter.getItemsCount() + 1) * h;
            // 用 Scroller 的 fling 算出滚动距离, 再交给 scrollRunnable 一步步滚
            Scroller fling = new Scroller(getContext(), new DecelerateInterpolator());
            fling.fling(0, 0, 0, (int) velocityY, 0, 0, minY - scrollingOffset, maxY - scrollingOffset);
            int distance = fling.getFinalY();
            // The fling distance is rounded to whole rows so the wheel stops on a row boundary;
            // for example, 130 px with h = 40 becomes 120.
            distance = Math.round((float) distance / h) * h;
            lastScrollY = 0;
            // The distance is negated because scrollRunnable flips the sign back, so a downward
            // fling ends as a positive offset. The animation lasts at least JUSTIFY_DURATION.
            scroller.startScroll(0, 0, 0, -distance, Math.max(JUSTIFY_DURATION, fling.getDuration()));
            isScrollingPerformed = true;
            postDelayed(scrollRunnable, FRAME_DELAY);
            return true;
        }
    };
}
