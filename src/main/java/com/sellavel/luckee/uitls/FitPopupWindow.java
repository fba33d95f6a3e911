/*
 * A fixed-size popup centred horizontally on the screen and placed under its anchor view, or above
 * the anchor when it would run past the bottom. Callers set the content and the anchor with
 * setView before calling show. show measures the content at the popup width to learn its height,
 * then computes screen coordinates from the anchor's position.
 */
package com.sellavel.luckee.uitls;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.sellavel.luckee.R;

/**
 * 贴着锚点显示的弹窗(FitPopupUtil 用): 水平居中, 锚点下面放得下时显示在锚点下面, 否则显示在上面。
 * 点弹窗外面关闭。
 */
public class FitPopupWindow extends PopupWindow {

    private Activity context;
    private View anchorView;

    public FitPopupWindow(Activity context, int width, int height) {
        super(width, height);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
    }

    /**
     * 设置弹窗内容和它要贴着的锚点。
     */
    public void setView(View contentView, View anchorView) {
        this.anchorView = anchorView;
        if (getContentView() != contentView) {
            setContentView(contentView);
        }
    }

    public void show() {
        View contentView = getContentView();
        // The width passed to the constructor must be in pixels, since it is used both as an
        // EXACTLY spec and in the centring sum. Height is left UNSPECIFIED, so the content reports
        // its natural height.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = contentView.getMeasuredHeight();

        int[] location = new int[2];
        // show needs setView first; if no anchor has been set, anchorView is null here.
        anchorView.getLocationOnScreen(location);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        int x = (screenWidth - getWidth()) / 2;
        int below = location[1] + anchorView.getHeight();
        // Example: anchor top at 1500, anchor height 100, popup 400, screen 1920. Since 1600 + 400
        // > 1920, y = 1500 - 400 = 1100, so the popup goes above.
        int y = below + popupHeight <= screenHeight ? below : location[1] - popupHeight;
        showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }
}
