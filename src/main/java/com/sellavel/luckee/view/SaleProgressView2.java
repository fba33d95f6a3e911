/*
 * Reuses SaleProgressView's drawing for group buying and changes only the label: a joined count,
 * or a full-group text once the target is reached.
 */
package com.sellavel.luckee.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 拼团的进度条: 和 SaleProgressView 一样按 已拼/成团人数 画进度, 文字为 "已拼X人", 满员写 "已满团"。
 */
public class SaleProgressView2 extends SaleProgressView {

    /**
     * This class keeps its own copies of the counts because getText here needs them and the
     * parent's counts are private.
     */
    private int mTotal;
    private int mCurrent;

    public SaleProgressView2(Context context) {
        super(context);
    }

    public SaleProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaleProgressView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param totalCount   成团人数
     * @param currentCount 已拼人数
     */
    @Override
    public void setTotalAndCurrentCount(int totalCount, int currentCount) {
        mTotal = totalCount;
        mCurrent = Math.min(currentCount, totalCount);
        super.setTotalAndCurrentCount(totalCount, currentCount);
    }

    @Override
    protected String getText(float scale) {
        // Unlike the parent, there is no near-complete text, and the scale argument is not used.
        if (mTotal > 0 && mCurrent >= mTotal) {
            return "已满团";
        }
        return "已拼" + mCurrent + "人";
    }
}
