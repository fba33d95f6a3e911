/*
 * A two-button confirmation Dialog that shows the given text and reports which button was tapped
 * to an OnCloseListener. When a listener is set, neither button closes the dialog by itself, so
 * the listener must call dismiss. Without a listener, either button simply dismisses. The views
 * are looked up in onCreate, so the content is applied when the dialog is first shown.
 */
package com.sellavel.luckee.uitls;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavel.luckee.R;

/**
 * 确认对话框: 标题 "提示"、一段文字、"取消" 和 "确定"。
 * 点按钮时回调 OnCloseListener.onClick(dialog, 是否点了确定), 由回调决定是否关闭对话框。
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private TextView contentTxt;
    private TextView submitTxt;
    private TextView cancelTxt;

    private String content;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Taps outside the dialog do not close it; the back key keeps the Dialog default.
        setCanceledOnTouchOutside(false);
        contentTxt = (TextView) findViewById(R.id.tv_commom_content);
        submitTxt = (TextView) findViewById(R.id.tv_commom_submit);
        cancelTxt = (TextView) findViewById(R.id.tv_commom_cancel);
        contentTxt.setText(content);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the views found in onCreate.
        if (v == cancelTxt) {
            if (listener != null) {
                listener.onClick(this, false);
            } else {
                dismiss();
            }
        } else if (v == submitTxt) {
            if (listener != null) {
                listener.onClick(this, true);
            } else {
                dismiss();
            }
        }
    }

    public interface OnCloseListener {
        /**
         * confirm is true for the submit view and false for the cancel view.
         */
        void onClick(Dialog dialog, boolean confirm);
    }
}
