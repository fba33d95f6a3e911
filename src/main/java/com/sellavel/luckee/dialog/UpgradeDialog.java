/*
 * Shows an app upgrade prompt with an upgrade button and a close icon. Every constructor calls
 * init, which inflates the layout and wires both controls. The close icon always dismisses. The
 * upgrade button goes to onClick, which fires the callback and then dismisses unless
 * setIsDismissClick(false) was called.
 */
package com.sellavel.luckee.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sellavel.luckee.R;

public class UpgradeDialog extends Dialog implements View.OnClickListener{
    TextView tv_upgrade;
    private int negTextColorid;
    private int posTextColorid;

    private OnButtonClick mButtonClick;
    boolean mIsClickDismiss = true;
    public UpgradeDialog(Context context) {
        super(context, R.style.updialog);
        init( context, null);
    }
    public UpgradeDialog(Context context,  OnButtonClick buttonClick) {
        super(context, R.style.updialog);
        init( context,  buttonClick);
    }

    public UpgradeDialog(Context context, OnButtonClick buttonClick,String strMessage) {
        super(context, R.style.updialog);
        init(context,  buttonClick);
    }


    public UpgradeDialog(Context context, String strMessage,String strTitle ,OnButtonClick buttonClick) {
        super(context, R.style.updialog);
        init(context, buttonClick);
    }

    public UpgradeDialog(Context context, String strMessage ,OnButtonClick buttonClick) {
        super(context, R.style.updialog);
        init(context, buttonClick);
    }

    public void init(Context context, OnButtonClick buttonClick){
        mButtonClick = buttonClick;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
        //升级按钮
        tv_upgrade=view.findViewById(R.id.tv_upgrade);
        // The close icon ignores both mIsClickDismiss and the callback, so it closes the prompt
        // even when dismiss-on-click is turned off.
        view.findViewById(R.id.img_update_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_upgrade.setOnClickListener(this);
        setContentView(view);
    }


    public void setPosBtnTextColor(int id){
        posTextColorid = id;
    }

    public void setNegBtnTextColor(int id){
        negTextColorid = id;
    }

    /**
     * Read at each click, so it can be changed while the dialog is showing.
     */
    public void setIsDismissClick(boolean isDismisstrue){
        mIsClickDismiss=isDismisstrue;
    }

    @Override
    public void onClick(View v) {
        // Only the upgrade button triggers the callback. A null callback from the one-argument
        // constructor is skipped.
        if (v==tv_upgrade){
            if (mButtonClick != null) {
                mButtonClick.onNegBtnClick();
            }
        }
        // The check runs after the callback, so a callback that calls setIsDismissClick(false)
        // keeps the prompt open for that same click.
        if (mIsClickDismiss) {
            dismiss();
        }
    }

    public interface OnButtonClick{
        void onNegBtnClick();
    }
}
