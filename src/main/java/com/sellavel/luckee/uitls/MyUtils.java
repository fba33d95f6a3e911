/*
 * Builds a call-confirmation dialog from the dialog_call_up layout and wires its cancel and call
 * buttons; the caller decides when to show it.
 */
package com.sellavel.luckee.uitls;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sellavel.luckee.R;

/**
 * 页面共用的小工具。
 */
public class MyUtils {

    /**
     * 拨打电话的确认对话框: 显示号码, "取消" 关闭, "呼叫" 回调 callListener 后关闭。
     * 返回的对话框由调用方 show(), 可以留着再次显示。
     */
    public static Dialog callUpdialDialog(Context context, String phone, final View.OnClickListener callListener) {
        // Both click listeners capture this instance, so each button dismisses the same dialog
        // that is returned.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        // The layout is inflated with a null parent, so layout params on the layout file's root
        // are not applied; the dialog becomes the parent through setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_call_up, null);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_call_phone);
        tvPhone.setText(phone);
        view.findViewById(R.id.tv_call_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_call_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callListener may be null, and then the call button only dismisses. When set, it
                // runs before dismiss and receives the clicked view.
                if (callListener != null) {
                    callListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }
}
