/*
 * Finds the six annotated view fields of LDCarActivity by id in a given root view and assigns
 * them, and on unbind sets them back to null. The one-argument constructor uses the window's decor
 * view as that root, so it needs the content view to be set first. Each lookup fails when the view
 * is missing or has another type, naming the field in the message. unbind can run only once, since
 * nulling target marks the bindings as cleared and a second call throws.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class LDCarActivity_ViewBinding implements Unbinder {
  private LDCarActivity target;

  @UiThread
  public LDCarActivity_ViewBinding(LDCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LDCarActivity_ViewBinding(LDCarActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.exListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'exListView'", ExpandableListView.class);
    target.cb_check_all = Utils.findRequiredViewAsType(source, R.id.all_chekbox, "field 'cb_check_all'", CheckBox.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_go_to_pay = Utils.findRequiredViewAsType(source, R.id.tv_go_to_pay, "field 'tv_go_to_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LDCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.exListView = null;
    target.cb_check_all = null;
    target.tv_total_price = null;
    target.tv_delete = null;
    target.tv_go_to_pay = null;
  }
}
