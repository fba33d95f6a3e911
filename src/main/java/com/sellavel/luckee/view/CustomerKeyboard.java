/*
 * Builds a 4x3 numeric keypad in code from KEYS and reports taps to a single listener. Digit keys
 * send their text through click, the delete key calls delete, and the blank key is not clickable.
 * Rows and keys are separated by thin margins, and the layout's grey background shows through them
 * as divider lines.
 */
package com.sellavel.luckee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入支付密码的数字键盘: 1~9、0 和删除键。
 * 点数字回调 click(数字), 点删除回调 delete()。
 */
public class CustomerKeyboard extends LinearLayout implements View.OnClickListener {

    private static final String DELETE = "删除";
    /**
     * Each inner array is one row, left to right. onClick works from a key's text, so any label
     * other than DELETE is passed to click unchanged.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"", "0", DELETE}
    };

    private CustomerKeyboardClickListener mListener;

    public CustomerKeyboard(Context context) {
        this(context, null);
    }

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFE3E3E3);
        // Divider thickness is one dp in pixels, never less than 1 px; for example, density 2.75
        // gives 2 px.
        int line = Math.max(1, (int) getResources().getDisplayMetrics().density);
        // Each row is 50dp tall, for example 150 px at density 3.
        int keyHeight = (int) (50 * getResources().getDisplayMetrics().density);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight);
            // The top margin also applies to the first row, which draws a divider line above the
            // keypad.
            rowParams.topMargin = line;
            for (int i = 0; i < row.length; i++) {
                TextView key = new TextView(context);
                key.setGravity(Gravity.CENTER);
                key.setText(row[i]);
                key.setTextColor(0xFF333333);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, DELETE.equals(row[i]) ? 15 : 22);
                // 空白键和删除键用灰底
                key.setBackgroundColor(row[i].length() == 1 ? 0xFFFFFFFF : 0xFFF2F2F2);
                // The blank key gets no listener, so tapping it does nothing.
                if (row[i].length() > 0) {
                    key.setOnClickListener(this);
                }
                // Zero width with weight 1 splits each row into three equal keys.
                LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                if (i > 0) {
                    keyParams.leftMargin = line;
                }
                rowLayout.addView(key, keyParams);
            }
            addView(rowLayout, rowParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (mListener == null) {
            return;
        }
        String text = ((TextView) v).getText().toString();
        if (DELETE.equals(text)) {
            mListener.delete();
        } else {
            mListener.click(text);
        }
    }

    public void setOnCustomerKeyboardClickListener(CustomerKeyboardClickListener listener) {
        this.mListener = listener;
    }

    public interface CustomerKeyboardClickListener {
        void click(String number);

        void delete();
    }
}
