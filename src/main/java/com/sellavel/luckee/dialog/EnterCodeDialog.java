package com.sellavel.luckee.dialog;

import android.content.Context;

/**
 * 余额支付时输入支付密码的对话框, 和 EnterPwdDialog 一样: 6 位密码框加数字键盘,
 * 输满 6 位回调 OnEnterCompleted, 点关闭回调 onCancleBtnClick。
 */
public class EnterCodeDialog extends EnterPwdDialog {

    public EnterCodeDialog(Context context, OnEnterCompleted onEnterCompleted, OnButtonClick buttonClick) {
        super(context, onEnterCompleted, buttonClick);
        tv_title.setText("请输入支付密码");
    }
}
