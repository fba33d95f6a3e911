/*
 * Shows the dialog_upgrade layout in a dialog styled with R.style.updialog. Every constructor
 * passes its callback to init, which inflates the layout, makes this dialog the click listener of
 * tv_upgrade and sets the view as content. A click on tv_upgrade calls onNegBtnClick on the
 * callback when one was given, and then the dialog dismisses itself unless
 * setIsDismissClick(false) was called first.
 */
package com.sellavel.luckee.uitls;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sellavel.luckee.R;

public class UpgradeDialog extends Dialog implements View.OnClickListener  {
    private OnButtonClick mButtonClick;
    private int posTextColorid;
    private int negTextColorid;

    boolean mIsClickDismiss = true;

    public UpgradeDialog(Context context) {
        super(context, R.style.updialog);
        init(context, null);
    }

    public UpgradeDialog(Context context, OnButtonClick button) {
        super(context, R.style.updialog);
        init(context, button);
    }

    public UpgradeDialog(Context context, OnButtonClick button, String msg) {
        super(context, R.style.updialog);
        init(context, button);
    }

    public UpgradeDialog(Context context, String msg, OnButtonClick button) {
        super(context, R.style.updialog);
        init(context, button);
    }

    public UpgradeDialog(Context context, String title, String message,
                                 OnButtonClick button) {
        super(context, R.style.updialog);
        init(context, button);

    }
    TextView tv_upgrade;
    public void init(Context context, OnButtonClick button) {
        mButtonClick = button;

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
        tv_upgrade= (TextView) v.findViewById(R.id.tv_upgrade);
        tv_upgrade.setOnClickListener(this);
        setContentView(v);
    }

    public void setPosBtnTextColor(int posid) {
        this.posTextColorid = posid;
    }

    public void setNegBtnTextColor(int negid) {
        this.negTextColorid = negid;
    }



    public void setIsDismissClick(boolean flag) {
        mIsClickDismiss = flag;
    }

    @Override
    public void onClick(View view) {
        // In this class only tv_upgrade gets this listener, and the check keeps the callback tied
        // to that view, while the dismiss step below runs for any click.
        if (view == tv_upgrade) {
            if (mButtonClick != null) {
                mButtonClick.onNegBtnClick();
            }
        }
        // This runs after the callback, so the callback sees the dialog still showing; with the
        // flag false the dialog stays open and something else must dismiss it.
        if (mIsClickDismiss) {
            this.dismiss();
        }
    }

    public interface OnButtonClick {
        void onNegBtnClick();
    }

}
