/*
 * Builds a dialog of text and buttons from the dialog_simple layout on the simpleDialog style.
 * Each constructor passes the style to super and hands its texts to init. init looks up the views,
 * fills them and registers this object as the click listener for both buttons. onClick then picks
 * the callback by comparing the tapped view with the stored fields, and dismisses afterwards
 * unless mIsClickDismiss has been turned off.
 */
package com.sellavel.luckee.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sellavel.luckee.R;

/**
 * 提示对话框: 一段文字加一个或两个按钮。左边按钮回调 onNegBtnClick, 右边按钮回调 onPosBtnClick,
 * 回调之后对话框关闭。只有一个按钮时(单按钮的构造方法), 它回调 onPosBtnClick。
 */
public class SimpleDialog extends Dialog implements View.OnClickListener {
    TextView tv_message;
    TextView tv_neg;
    TextView tv_pos;
    View v_line;

    /**
     * May be null; a tap then skips the callback and only closes the dialog.
     */
    private OnButtonClick mButtonClick;
    /**
     * Starts as true; when set to false, a tap only runs the callback and the dialog stays up
     * until something else closes it.
     */
    boolean mIsClickDismiss = true;

    /**
     * 两个按钮: "取消" 和 "确定"。
     */
    public SimpleDialog(Context context, String strMessage, OnButtonClick buttonClick) {
        super(context, R.style.simpleDialog);
        init(context, strMessage, "取消", "确定", buttonClick);
    }

    /**
     * 一个按钮, 文字为 strButton。
     */
    public SimpleDialog(Context context, String strMessage, String strButton, OnButtonClick buttonClick) {
        super(context, R.style.simpleDialog);
        init(context, strMessage, null, strButton, buttonClick);
    }

    /**
     * 两个按钮, 左边 strNeg, 右边 strPos。
     */
    public SimpleDialog(Context context, String strMessage, String strNeg, String strPos, OnButtonClick buttonClick) {
        super(context, R.style.simpleDialog);
        init(context, strMessage, strNeg, strPos, buttonClick);
    }

    /**
     * The view fields are null until this runs; inflation uses the caller's context, not the
     * dialog's own.
     */
    private void init(Context context, String strMessage, String strNeg, String strPos, OnButtonClick buttonClick) {
        mButtonClick = buttonClick;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple, null);
        tv_message = view.findViewById(R.id.tv_simple_message);
        tv_neg = view.findViewById(R.id.tv_simple_neg);
        tv_pos = view.findViewById(R.id.tv_simple_pos);
        v_line = view.findViewById(R.id.v_simple_line);
        tv_message.setText(strMessage);
        tv_pos.setText(strPos);
        // 没有左边按钮的文字就只留一个按钮
        if (strNeg == null) {
            tv_neg.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        } else {
            tv_neg.setText(strNeg);
        }
        // The left listener is set even when the button is GONE, but a gone view gets no taps, so
        // a single-button dialog only reports onPosBtnClick.
        tv_neg.setOnClickListener(this);
        tv_pos.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        if (mButtonClick != null) {
            // Views are matched by identity against the fields init stored, not by id.
            if (v == tv_neg) {
                mButtonClick.onNegBtnClick();
            } else if (v == tv_pos) {
                mButtonClick.onPosBtnClick();
            }
        }
        // 回调之后再关闭, 回调里看到的对话框仍在显示
        if (mIsClickDismiss) {
            dismiss();
        }
    }

    /**
     * Callers must implement both methods even for a single-button dialog, where onNegBtnClick is
     * never reached.
     */
    public interface OnButtonClick {
        void onNegBtnClick();

        void onPosBtnClick();
    }
}
