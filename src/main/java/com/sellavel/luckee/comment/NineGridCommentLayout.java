/*
 * Lays out up to nine comment images in square cells. setUrlList rebuilds one ImageView per
 * address and requests layout. onMeasure then gives every child the same square size from the
 * available width, and onLayout places children by index, row by row, using the column count.
 */
package com.sellavel.luckee.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价里的图片九宫格：每行3张（4张时每行2张），最多9张；只有1张时显示宽一些的单图。
 */
public class NineGridCommentLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    /**
     * Own copy of the addresses, capped at MAX_COUNT; the caller's list is not kept.
     */
    private List<String> urlList = new ArrayList<>();
    private int spacing;

    public NineGridCommentLayout(Context context) {
        this(context, null);
    }

    public NineGridCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap between cells: 4dp in pixels, used both across and down.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    /**
     * 设置图片地址，重新排列
     */
    public void setUrlList(List<String> urlList) {
        this.urlList.clear();
        if (urlList != null) {
            // Addresses past the ninth are dropped.
            for (int i = 0; i < urlList.size() && i < MAX_COUNT; i++) {
                this.urlList.add(urlList.get(i));
            }
        }
        // Children are rebuilt on every call, so the child count equals urlList's size.
        removeAllViews();
        for (String url : this.urlList) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            Glide.with(getContext()).load(url).into(imageView);
        }
        // With no images the whole grid takes no space.
        setVisibility(this.urlList.isEmpty() ? GONE : VISIBLE);
        requestLayout();
    }

    private int getColumns() {
        int count = getChildCount();
        if (count == 1) {
            return 1;
        }
        // Four images use 2 columns for a 2x2 block; other counts use 3. For example, 5 images
        // give rows of 3 and 2.
        return count == 4 ? 2 : 3;
    }

    private int getCellSize(int width) {
        if (getChildCount() == 1) {
            // 单图占三分之二宽
            return width * 2 / 3;
        }
        // A cell is a third of the width minus two gaps even with 2 columns, so a 2x2 block is
        // narrower than the full width. For example, width 300 and spacing 12 give (300 - 24) / 3
        // = 92.
        return (width - spacing * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        int cell = getCellSize(width);
        int columns = getColumns();
        // Rounds up: 5 images over 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns - 1) / columns;
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Gaps sit between rows but not after the last. For example, 2 rows of 92 with spacing 12
        // give 196 plus padding.
        int height = rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int columns = getColumns();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Reads the size set in onMeasure, so both methods rely on the same cell.
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (cell + spacing);
            // i / columns picks the row and i % columns the column.
            int top = getPaddingTop() + (i / columns) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
