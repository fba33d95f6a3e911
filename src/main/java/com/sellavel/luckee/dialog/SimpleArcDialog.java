/*
 * Shows a modal loading dialog on the simpleDialog style, with its whole content taken from the
 * dialog_simple_arc layout.
 */
package com.sellavel.luckee.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sellavel.luckee.R;

/**
 * 加载中对话框: 一个转圈的进度条和 "加载中..."。
 */
public class SimpleArcDialog extends Dialog {

    public SimpleArcDialog(Context context) {
        super(context, R.style.simpleDialog);
        // The layout is inflated with no parent, so the layout_ attributes on its root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_arc, null);
        setContentView(view);
    }
}
