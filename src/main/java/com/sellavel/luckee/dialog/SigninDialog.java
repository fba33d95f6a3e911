/*
 * Shows the points and experience earned from signing in. Every constructor calls init, which
 * inflates the layout and fills the two labels, each with a fixed prefix, when values are given.
 * It also makes the back view and the item container close the dialog while mIsClickDismiss is
 * true.
 */
package com.sellavel.luckee.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavel.luckee.R;

public class SigninDialog extends Dialog implements View.OnClickListener{
    LinearLayout ll_item;
    TextView tv_le;
    TextView tv_dian;
    View signin_dialog_logo;
    private int negTextColorid;
    private int posTextColorid;
    private OnButtonClick mButtonClick;
    boolean mIsClickDismiss = true;
    public SigninDialog(Context context,  String points,String experience) {
        super(context, R.style.simpleDialog);
        init( context,points,experience, null);
    }
    public SigninDialog(Context context, String points,String experience, OnButtonClick buttonClick) {
        super(context, R.style.simpleDialog);
        init(context,points,experience, buttonClick);
    }

    public SigninDialog(Context context,OnButtonClick buttonClick,String points,String experience) {
        super(context, R.style.simpleDialog);
        init(context,points,experience, buttonClick);
    }


    public SigninDialog(Context context, String points,String experience,String strTitle ,OnButtonClick buttonClick) {
        super(context, R.style.simpleDialog);
        init(context,points,experience, buttonClick);
    }

    public SigninDialog(Context context,String points,String experience, String strTitle,String cancelTitle ,OnButtonClick buttonClick) {
        super(context, R.style.simpleDialog);
        init(context,points,experience, buttonClick);
    }

    /**
     * Values are shown exactly as passed. For example, points "5" becomes "获得乐点：5". A null value
     * leaves the layout's default text.
     */
    public void init(Context context, String points,String experience,OnButtonClick buttonClick){
        mButtonClick = buttonClick;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_signin, null);
        signin_dialog_logo=view.findViewById(R.id.back);
        ll_item=view.findViewById(R.id.ll_item);
        tv_le=view.findViewById(R.id.tv_le);
        tv_dian=view.findViewById(R.id.tv_dian);
        if(points!=null){
            tv_le.setText("获得乐点："+points);
        }
        if (experience!=null){
            tv_dian.setText("经验值："+experience);
        }
        // Both click targets read mIsClickDismiss at click time, so calling
        // setIsDismissClick(false) after construction keeps the dialog open when they are tapped.
        signin_dialog_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsClickDismiss) {
                    dismiss();
                }
            }
        });
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsClickDismiss) {
                    dismiss();
                }
            }
        });
        setContentView(view);
    }


    public void setPosBtnTextColor(int id){
        posTextColorid = id;
    }

    public void setNegBtnTextColor(int id){
        negTextColorid = id;
    }

    /**
     * Setting it to false makes every close path in this class ignore taps. The dialog then stays
     * until dismiss() is called some other way.
     */
    public void setIsDismissClick(boolean isDismisstrue){
        mIsClickDismiss=isDismisstrue;
    }

    /**
     * init gives its two targets their own anonymous listeners, which apply this same dismiss
     * rule.
     */
    @Override
    public void onClick(View v) {
        if (mIsClickDismiss) {
            dismiss();
        }
    }

    public interface OnButtonClick{
        public void onNegBtnClick();
    }
}
