/*
 * Binds RegisterActivity's six view fields by id, covering the action bar, the phone and code
 * inputs, and the clear, send and next controls. It sets them back to null on unbind and holds the
 * activity until then.
 */
package com.sellavel.luckee.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when its id is missing or the view is of another
    // type; the quoted field name appears in the message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_sc_register_phone, "field 'et_phone'", EditText.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_sc_register_del, "field 'iv_del'", ImageView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_sc_register_code, "field 'et_code'", EditText.class);
    target.tv_fasong = Utils.findRequiredViewAsType(source, R.id.tv_sc_register_send, "field 'tv_fasong'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_sc_register_next, "field 'tv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target is cleared before the fields, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every field is null, including tv_fasong, which the countdown started in
    // uploadYanZheng was given.
    target.actionbar = null;
    target.et_phone = null;
    target.iv_del = null;
    target.et_code = null;
    target.tv_fasong = null;
    target.tv_next = null;
  }
}
