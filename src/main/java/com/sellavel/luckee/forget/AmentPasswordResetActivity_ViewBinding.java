/*
 * Connects AmentPasswordResetActivity's annotated fields to their views and clears them again. The
 * constructor looks up each of the five views by id under a root view, using the window's decor
 * view when none is passed. findRequiredViewAsType throws when a view is absent or not of the
 * expected type. unbind nulls target first, so any later call throws IllegalStateException instead
 * of clearing twice.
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

public class AmentPasswordResetActivity_ViewBinding implements Unbinder {
  private AmentPasswordResetActivity target;

  @UiThread
  public AmentPasswordResetActivity_ViewBinding(AmentPasswordResetActivity target) {
    // The decor view is the root of the lookups, so binding must run after setContentView has
    // filled the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmentPasswordResetActivity_ViewBinding(AmentPasswordResetActivity target, View source) {
    this.target = target;

    target.iv_password = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'iv_password'", ImageView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.ed_passwordNew = Utils.findRequiredViewAsType(source, R.id.ed_passwordNew, "field 'ed_passwordNew'", EditText.class);
    target.bt_sure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'bt_sure'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmentPasswordResetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_password = null;
    target.et_password = null;
    target.ed_passwordNew = null;
    target.bt_sure = null;
    target.actionbar = null;
  }
}
