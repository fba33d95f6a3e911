/*
 * Builds a title bar by inflating a fixed layout into this vertical LinearLayout, then fills the
 * title and the left and right slots from setData. Each side slot is a clickable container holding
 * an icon and a text. A container is hidden when both its icon and its text are absent, and clicks
 * on it go to one listener's onLeftClick or onRightClick. setRight can later change only the right
 * text while respecting the icon that setData left in place. setStatusBarHeight resizes a spacer
 * at the top so the bar can reach under a translucent status bar.
 */
package com.sellavel.luckee.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavel.luckee.R;
import com.sellavel.luckee.impl.ActionBarClickListener;

/**
 * 页面顶部的标题栏: 左边图标/文字, 中间标题, 右边图标/文字。
 * 沉浸式状态栏下用 setStatusBarHeight 在顶部留出状态栏的高度。
 */
public class TranslucentActionBar extends LinearLayout {

    private View v_actionbar_status;
    private View lay_actionbar_left;
    private ImageView iv_actionbar_left;
    private TextView tv_actionbar_left;
    private TextView tv_actionbar_title;
    private View lay_actionbar_right;
    private ImageView iv_actionbar_right;
    private TextView tv_actionbar_right;

    public TranslucentActionBar(Context context) {
        this(context, null);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // 布局里没给背景时用白色, 状态栏那一段也是这个颜色
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.white));
        }
        // With a non-null root the layout is attached to this view and the root itself is
        // returned, so the lookups below search this bar's own children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_translucent_actionbar, this);
        v_actionbar_status = contentView.findViewById(R.id.v_actionbar_status);
        lay_actionbar_left = contentView.findViewById(R.id.lay_actionbar_left);
        iv_actionbar_left = contentView.findViewById(R.id.iv_actionbar_left);
        tv_actionbar_left = contentView.findViewById(R.id.tv_actionbar_left);
        tv_actionbar_title = contentView.findViewById(R.id.tv_actionbar_title);
        lay_actionbar_right = contentView.findViewById(R.id.lay_actionbar_right);
        iv_actionbar_right = contentView.findViewById(R.id.iv_actionbar_right);
        tv_actionbar_right = contentView.findViewById(R.id.tv_actionbar_right);
    }

    /**
     * 设置标题栏
     *
     * @param strTitle  标题
     * @param resIdLeft 左边图标, 0 为不显示
     * @param strLeft   左边文字, null 为不显示
     * @param resIdRight 右边图标, 0 为不显示
     * @param strRight  右边文字, null 为不显示
     * @param listener  左右两边的点击
     */
    public void setData(String strTitle, int resIdLeft, String strLeft, int resIdRight, String strRight, final ActionBarClickListener listener) {
        tv_actionbar_title.setText(strTitle);

        if (resIdLeft == 0) {
            iv_actionbar_left.setVisibility(GONE);
        } else {
            iv_actionbar_left.setVisibility(VISIBLE);
            iv_actionbar_left.setImageResource(resIdLeft);
        }
        if (TextUtils.isEmpty(strLeft)) {
            tv_actionbar_left.setVisibility(GONE);
        } else {
            tv_actionbar_left.setVisibility(VISIBLE);
            tv_actionbar_left.setText(strLeft);
        }
        // The container hides only when neither icon nor text is given; for example resIdLeft 0
        // with strLeft "Back" keeps it visible, showing only the text.
        lay_actionbar_left.setVisibility(resIdLeft == 0 && TextUtils.isEmpty(strLeft) ? GONE : VISIBLE);

        if (resIdRight == 0) {
            iv_actionbar_right.setVisibility(GONE);
        } else {
            iv_actionbar_right.setVisibility(VISIBLE);
            iv_actionbar_right.setImageResource(resIdRight);
        }
        // The right icon's visibility must be set first, because setRight reads it to decide
        // whether an empty text may hide the whole container.
        setRight(strRight);
        // Shows the container again when an icon is given, since an earlier call could have left
        // it GONE and setRight only shows it for non-empty text.
        if (resIdRight != 0) {
            lay_actionbar_right.setVisibility(VISIBLE);
        }

        // A null listener leaves any click listeners from a previous setData call in place.
        if (listener != null) {
            lay_actionbar_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick();
                }
            });
            lay_actionbar_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick();
                }
            });
        }
    }

    /**
     * 设置右边文字, null 或空为不显示。
     */
    public void setRight(String strRight) {
        if (TextUtils.isEmpty(strRight)) {
            tv_actionbar_right.setText("");
            tv_actionbar_right.setVisibility(GONE);
            // While the icon is visible the container stays shown so the icon remains clickable;
            // otherwise an empty right side collapses entirely.
            if (iv_actionbar_right.getVisibility() != VISIBLE) {
                lay_actionbar_right.setVisibility(GONE);
            }
        } else {
            tv_actionbar_right.setVisibility(VISIBLE);
            tv_actionbar_right.setText(strRight);
            lay_actionbar_right.setVisibility(VISIBLE);
        }
    }

    /**
     * 在顶部留出状态栏的高度(沉浸式状态栏)。
     */
    public void setStatusBarHeight(int statusBarHeight) {
        // The cast relies on the status spacer's parent being a LinearLayout; the height is given
        // in pixels.
        LayoutParams params = (LayoutParams) v_actionbar_status.getLayoutParams();
        params.height = statusBarHeight;
        v_actionbar_status.setLayoutParams(params);
    }
}
