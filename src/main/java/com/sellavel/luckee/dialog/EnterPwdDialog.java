/*
 * Bottom dialog for entering a trade password with an on-screen number pad. Pad clicks append or
 * delete digits in the PasswordEditText, which reports the full password through its listener;
 * that value goes to OnEnterCompleted. The close label hands control to OnButtonClick, or
 * dismisses the dialog itself when no handler was given.
 */
package com.sellavel.luckee.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.app.Dialog;

import com.sellavel.luckee.R;
import com.sellavel.luckee.uitls.PasswordEditText;
import com.sellavel.luckee.view.CustomerKeyboard;

/**
 * 输入交易密码的对话框(从底部弹出): 6 位密码框加数字键盘, 输满 6 位回调 OnEnterCompleted,
 * 点左上角的关闭回调 onCancleBtnClick。
 */
public class EnterPwdDialog extends Dialog {

    /**
     * Package-visible so subclasses such as EnterCodeDialog can change the title after
     * construction.
     */
    TextView tv_cancle;
    TextView tv_title;
    PasswordEditText password_edit_text;
    CustomerKeyboard keyboard;

    private OnEnterCompleted mOnEnterCompleted;
    private OnButtonClick mButtonClick;

    public EnterPwdDialog(Context context, OnEnterCompleted onEnterCompleted, OnButtonClick buttonClick) {
        super(context, R.style.BottomDialog);
        init(context, "请输入交易密码", onEnterCompleted, buttonClick);
    }

    /**
     * Package-private so subclasses in this package can reuse the setup. It sets the content view
     * and the window size, and the constructor calls it before the dialog is shown.
     */
    void init(Context context, String title, OnEnterCompleted onEnterCompleted, OnButtonClick buttonClick) {
        mOnEnterCompleted = onEnterCompleted;
        mButtonClick = buttonClick;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_enter_pwd, null);
        tv_cancle = view.findViewById(R.id.tv_enterpwd_cancle);
        tv_title = view.findViewById(R.id.tv_enterpwd_title);
        password_edit_text = view.findViewById(R.id.pet_enterpwd);
        keyboard = view.findViewById(R.id.kb_enterpwd);
        tv_title.setText(title);
        // 密码只从下面的数字键盘输入, 不弹系统键盘
        password_edit_text.setEnabled(false);
        // Digits reach the field only through these callbacks.
        keyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {
                password_edit_text.addPassword(number);
            }

            @Override
            public void delete() {
                password_edit_text.deleteLastPassword();
            }
        });
        password_edit_text.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                // With no callback a full password is ignored. Completion does not dismiss the
                // dialog here.
                if (mOnEnterCompleted != null) {
                    mOnEnterCompleted.OnEnterCompleted(password);
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a handler set, the dialog stays open unless the handler closes it.
                if (mButtonClick != null) {
                    mButtonClick.onCancleBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        setContentView(view);
        // 贴在屏幕底部, 宽度占满
        Window window = getWindow();
        // Window settings are skipped when there is no window.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 密码输满 6 位
     */
    public interface OnEnterCompleted {
        void OnEnterCompleted(String password);
    }

    public interface OnButtonClick {
        void onCancleBtnClick();
    }
}
