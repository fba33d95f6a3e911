/*
 * Shows comment text capped at MAX_LINES lines, with a toggle link under it. setText hides the
 * link and, after the next layout pass, measures the whole text with a StaticLayout at the view's
 * width; it shows the link only when the text runs past the cap. isExpand is shared by setText,
 * the click handler and setExpand, and updateState applies it to the line cap and the link label.
 * A reused view therefore keeps its last state until setExpand is called.
 */
package com.sellavel.luckee.comment;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavel.luckee.R;

/**
 * 可展开的评论文字: 超过 4 行时先只显示 4 行, 下面出现 "全文", 点击展开后变为 "收起"。
 * 展开状态改变时回调 ExpandStatusListener。
 */
public class ExpandTextView extends LinearLayout {

    /**
     * 收起时显示的行数
     */
    private static final int MAX_LINES = 4;

    private TextView contentText;
    private TextView textPlus;
    /**
     * setText does not reset this, so a recycled view keeps whatever state it had.
     */
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        // Colour and size are fixed in code, not read from attrs.
        contentText.setTextColor(getResources().getColor(R.color.text51));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentText.setLineSpacing(0, 1.2f);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        textPlus = new TextView(context);
        textPlus.setTextColor(getResources().getColor(R.color.yhq));
        textPlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textPlus.setText("全文");
        textPlus.setVisibility(GONE);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state before the callback so the listener receives the new value.
                setExpand(!isExpand);
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
        LayoutParams plusParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 4dp turned into pixels by screen density, e.g. 4 * 3.0 = 12 px on a density-3 screen.
        plusParams.topMargin = (int) (4 * getResources().getDisplayMetrics().density);
        addView(textPlus, plusParams);
    }

    public void setText(final CharSequence content) {
        contentText.setText(content);
        // Hidden until the posted measurement decides, so a link left over from earlier text
        // doesn't show.
        textPlus.setVisibility(GONE);
        // Applies the current expand state to the new text right away.
        updateState();
        // 排版完成后才知道宽度, 再算全文有几行
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // Text width without padding. It is 0 before the first layout, which is why the
                // work is posted and returns early on zero.
                int width = contentText.getWidth() - contentText.getPaddingLeft() - contentText.getPaddingRight();
                if (TextUtils.isEmpty(content) || width <= 0) {
                    return;
                }
                // Lays out the whole text with no line cap, using contentText's paint and spacing
                // so the count matches what would be drawn. For example, 6 lines is more than 4,
                // so the link shows; exactly 4 lines hides it.
                StaticLayout layout = new StaticLayout(content, contentText.getPaint(), width,
                        Layout.Alignment.ALIGN_NORMAL, contentText.getLineSpacingMultiplier(),
                        contentText.getLineSpacingExtra(), false);
                textPlus.setVisibility(layout.getLineCount() > MAX_LINES ? VISIBLE : GONE);
            }
        });
    }

    /**
     * 设置展开(true)或收起(false)
     */
    public void setExpand(boolean isExpand) {
        // Stores the state, then updates the views; it does not call the listener.
        this.isExpand = isExpand;
        updateState();
    }

    private void updateState() {
        if (isExpand) {
            // No cap while expanded.
            contentText.setMaxLines(Integer.MAX_VALUE);
            textPlus.setText("收起");
        } else {
            contentText.setMaxLines(MAX_LINES);
            textPlus.setText("全文");
        }
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
