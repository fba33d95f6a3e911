/*
 * Binds ForgetPasswordActivity's four view fields by id and sets them back to null on unbind; the
 * binding holds the activity until then.
 */
package com.sellavel.luckee.forget;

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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches the window's whole decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view has
    // another type; the quoted field name goes into that message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_sc_forget_phone, "field 'et_phone'", EditText.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_sc_forget_del, "field 'iv_del'", ImageView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_sc_forget_next, "field 'tv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null and must not be used.
    target.actionbar = null;
    target.et_phone = null;
    target.iv_del = null;
    target.tv_next = null;
  }
}
