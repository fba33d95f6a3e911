/*
 * Shows a rules text in a styled dialog with one close control. Every constructor goes through
 * init, which inflates the layout, sets the text when one is given, and routes the close view to
 * this dialog's onClick. That method reports the click to the optional callback and then dismisses
 * while mIsClickDismiss is true.
 */
package com.sellavel.luckee.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sellavel.luckee.R;

public class RulesDialog  extends Dialog implements View.OnClickListener{
    TextView tv_rules;
    TextView cancle;

    private int negTextColorid;
    private int posTextColorid;

    private OnButtonClick mButtonClick;
    /**
     * Nothing in this class changes it, so each close click dismisses.
     */
    boolean mIsClickDismiss = true;
    public RulesDialog(Context context, String strMessage) {
        super(context, R.style.simpleDialog);
        init( context,strMessage, null);
    }
    public RulesDialog(Context context, String strMessage, OnButtonClick buttonClick) {
        super(context, R.style.simpleDialog);
        init(context,strMessage, buttonClick);
    }

    public RulesDialog(Context context,OnButtonClick buttonClick,String strMessage) {
        super(context, R.style.simpleDialog);
        init(context,strMessage, buttonClick);
    }


    public RulesDialog(Context context, String strMessage,String strTitle ,OnButtonClick buttonClick) {
        super(context, R.style.simpleDialog);
        init(context,strMessage, buttonClick);
    }

    public RulesDialog(Context context, String strMessage,String strTitle,String cancelTitle ,OnButtonClick buttonClick) {
        super(context, R.style.simpleDialog);
        init(context,strMessage, buttonClick);
    }

    /**
     * Public and can be called again after construction. Each call inflates a new view and
     * replaces the content view.
     */
    public void init(Context context, String strMessage,OnButtonClick buttonClick){
        mButtonClick = buttonClick;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rules, null);
        //规则文字
        tv_rules=view.findViewById(R.id.tv_rules);
        cancle=view.findViewById(R.id.cancle);
        // A null message leaves whatever text the layout defines.
        if(strMessage!=null){
            tv_rules.setText(strMessage);
        }
        cancle.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so the dialog is still showing when it runs. The
        // two-argument constructor passes null, and this check skips it.
        if (mButtonClick != null) {
            mButtonClick.onNegBtnClick();
        }
        if (mIsClickDismiss) {
            dismiss();
        }
    }

    public interface OnButtonClick{
        public void onNegBtnClick();
    }
}
