/*
 * Wires ChangeJiaoyiPwdActivity's six view fields and routes clicks on the delete, send-code and
 * confirm views to its Click method through debouncing listeners. Each clickable view is also kept
 * in a field of this class so that unbind can remove its listener. unbind nulls every target field
 * and may run only once.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ChangeJiaoyiPwdActivity_ViewBinding implements Unbinder {
    private ChangeJiaoyiPwdActivity target;

    /**
     * These hold the clickable views themselves, because unbind nulls the target's fields before
     * it removes the listeners.
     */
    private View imgChangepwdDelphonenumView;
    private View tvChangepwdSendcodeView;
    private View btnChangepwdView;

    @UiThread
    public ChangeJiaoyiPwdActivity_ViewBinding(ChangeJiaoyiPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeJiaoyiPwdActivity_ViewBinding(final ChangeJiaoyiPwdActivity target, View source) {
        this.target = target;

        // view is reused for each clickable id: findRequiredView and then castView to the field's
        // type, so a failure message names both the field and the Click method.
        View view;
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
        target.edChangepwdPhonenum = Utils.findRequiredViewAsType(source, R.id.ed_changepwd_phonenum, "field 'edChangepwdPhonenum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_changepwd_delphonenum, "field 'imgChangepwdDelphonenum' and method 'Click'");
        target.imgChangepwdDelphonenum = Utils.castView(view, R.id.img_changepwd_delphonenum, "field 'imgChangepwdDelphonenum'", ImageView.class);
        imgChangepwdDelphonenumView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap
        // leads to a single Click call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        target.edChangepwdCode = Utils.findRequiredViewAsType(source, R.id.ed_changepwd_code, "field 'edChangepwdCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_changepwd_sendcode, "field 'tvChangepwdSendcode' and method 'Click'");
        target.tvChangepwdSendcode = Utils.castView(view, R.id.tv_changepwd_sendcode, "field 'tvChangepwdSendcode'", TextView.class);
        tvChangepwdSendcodeView = view;
        // A send-code tap goes to the same Click method, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_changepwd, "field 'btnChangepwd' and method 'Click'");
        target.btnChangepwd = Utils.castView(view, R.id.btn_changepwd, "field 'btnChangepwd'", TextView.class);
        btnChangepwdView = view;
        // A confirm tap also reaches Click, which verifies the entered code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeJiaoyiPwdActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.edChangepwdPhonenum = null;
        target.imgChangepwdDelphonenum = null;
        target.edChangepwdCode = null;
        target.tvChangepwdSendcode = null;
        target.btnChangepwd = null;

        // Each saved view's listener is removed and its reference dropped, so the views no longer
        // point back to the activity.
        imgChangepwdDelphonenumView.setOnClickListener(null);
        imgChangepwdDelphonenumView = null;
        tvChangepwdSendcodeView.setOnClickListener(null);
        tvChangepwdSendcodeView = null;
        btnChangepwdView.setOnClickListener(null);
        btnChangepwdView = null;
    }
}
