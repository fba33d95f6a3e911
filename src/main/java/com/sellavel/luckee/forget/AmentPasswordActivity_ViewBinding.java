/*
 * Connects AmentPasswordActivity's annotated fields to their views and later clears them. The
 * constructor finds each view by id under a root view, which is the window's decor view when none
 * is given, and casts it to the field's type; findRequiredViewAsType throws when a view is missing
 * or of another type. unbind may run only once, since it nulls the target before clearing the five
 * fields.
 */
package com.sellavel.luckee.forget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class AmentPasswordActivity_ViewBinding implements Unbinder {
  private AmentPasswordActivity target;

  @UiThread
  public AmentPasswordActivity_ViewBinding(AmentPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmentPasswordActivity_ViewBinding(AmentPasswordActivity target, View source) {
    this.target = target;

    target.tv_yanzhengma = Utils.findRequiredViewAsType(source, R.id.tv_yanzhengma, "field 'tv_yanzhengma'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The layout id ed_phone feeds the field named et_phone.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'et_phone'", TextView.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmentPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_yanzhengma = null;
    target.et_code = null;
    target.et_phone = null;
    target.bt_next = null;
    target.actionbar = null;
  }
}
