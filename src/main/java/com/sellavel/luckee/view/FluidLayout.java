/*
 * Lays out children left to right in rows, starting a new row when the next child, margins
 * included, would overflow the width inside the padding. onMeasure and onLayout apply the same
 * wrapping rule. onMeasure sizes the view from the summed row heights and the widest row. onLayout
 * collects each row and places it through layoutLine, which aligns children vertically within the
 * row according to mGravity. GONE children are skipped in both passes. The LayoutParams overrides
 * give every child margins that both passes read.
 */
package com.sellavel.luckee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局(搜索标签): 子控件从左到右排列, 一行放不下就换行。
 * setGravity 决定每行里高度不同的子控件的竖直对齐(TOP / CENTER / BOTTOM)。
 */
public class FluidLayout extends ViewGroup {

    /**
     * Only the vertical bits are used: CENTER_VERTICAL and BOTTOM shift children within their row,
     * and any other value keeps them at the row's top.
     */
    private int mGravity = Gravity.TOP;

    public FluidLayout(Context context) {
        super(context);
    }

    public FluidLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FluidLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGravity(int gravity) {
        // Lays out again only when the value actually changes.
        if (mGravity != gravity) {
            mGravity = gravity;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so all children stay on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against this layout's full spec with nothing counted as used,
            // not against the space left in the current row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check puts a child wider than the whole row on a row of its own,
            // instead of first emitting an empty row. For example, with 300 px available and
            // children 120, 120 and 100 px wide, the first two share row one (240 px) and the
            // third starts row two.
            if (lineWidth + childWidth > maxLineWidth && lineWidth > 0) {
                // 换行
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so its width and height are added here;
        // with no visible children both stay 0.
        maxWidth = Math.max(maxWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY uses the given width. Otherwise the width is the widest row plus padding, capped
        // by the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : maxWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping uses the final laid-out width, so the rows match those counted in onMeasure
        // when the view receives the width it measured for.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure: the finished row is placed, and the next row starts
            // below it, offset by the tallest child of the row just placed.
            if (lineWidth + childWidth > maxLineWidth && lineWidth > 0) {
                layoutLine(line, top, lineHeight);
                top += lineHeight;
                line.clear();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Places the last row; an empty list places nothing.
        layoutLine(line, top, lineHeight);
    }

    private void layoutLine(List<View> line, int top, int lineHeight) {
        int left = getPaddingLeft();
        // For example, with line height 40 and a 30 px child (margins included), CENTER_VERTICAL
        // offsets it 5 px, BOTTOM offsets it 10 px, and anything else gives 0.
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        for (View child : line) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int offset;
            if (vertical == Gravity.CENTER_VERTICAL) {
                offset = (lineHeight - childHeight) / 2;
            } else if (vertical == Gravity.BOTTOM) {
                offset = lineHeight - childHeight;
            } else {
                offset = 0;
            }
            int childLeft = left + lp.leftMargin;
            int childTop = top + offset + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // Advances by the child's full width including margins, so the next child starts right
            // after it; rows are always left aligned.
            left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other LayoutParams makes the framework convert them through
        // generateLayoutParams, so the casts to LayoutParams during measuring and layout succeed.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Margin-carrying params for children; the class adds nothing to MarginLayoutParams beyond its
     * own type.
     */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
