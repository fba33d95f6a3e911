/*
 * Connects FootBillActivity's view fields to its layout and routes clicks on rl_foot_yhq and
 * tv_foot_ok to the activity's onViewClicked. Those two views are also kept in this object's own
 * fields, so that unbind can remove their listeners after clearing the activity's fields. The
 * target parameter is final because the anonymous listeners capture it.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class FootBillActivity_ViewBinding implements Unbinder {
  private FootBillActivity target;

  /**
   * Held only so that unbind can detach the click listeners; both are null after unbind.
   */
  private View rlFootYhqView;
  private View tvFootOkView;

  @UiThread
  public FootBillActivity_ViewBinding(FootBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootBillActivity_ViewBinding(final FootBillActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.etFootMoney1 = Utils.findRequiredViewAsType(source, R.id.et_foot_money1, "field 'etFootMoney1'", EditText.class);
    target.tvFootText = Utils.findRequiredViewAsType(source, R.id.tv_foot_text, "field 'tvFootText'", TextView.class);
    View view;
    // findRequiredView followed by castView is used here because the raw view is needed as well,
    // to attach the listener.
    view = Utils.findRequiredView(source, R.id.rl_foot_yhq, "field 'rlFootYhq' and method 'onViewClicked'");
    target.rlFootYhq = Utils.castView(view, R.id.rl_foot_yhq, "field 'rlFootYhq'", RelativeLayout.class);
    rlFootYhqView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFootMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_foot_money2, "field 'tvFootMoney2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_foot_ok, "field 'tvFootOk' and method 'onViewClicked'");
    target.tvFootOk = Utils.castView(view, R.id.tv_foot_ok, "field 'tvFootOk'", TextView.class);
    tvFootOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id-to-field mapping is fixed here rather than by matching names: tv_lebeifee goes to
    // deductTv and cb_isuselebei goes to deductBox.
    target.deductTv = Utils.findRequiredViewAsType(source, R.id.tv_lebeifee, "field 'deductTv'", TextView.class);
    target.deductBox = Utils.findRequiredViewAsType(source, R.id.cb_isuselebei, "field 'deductBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.etFootMoney1 = null;
    target.tvFootText = null;
    target.rlFootYhq = null;
    target.tvFootMoney2 = null;
    target.tvFootOk = null;
    target.deductTv = null;
    target.deductBox = null;

    // Listeners are removed only after the fields are cleared; a second unbind throws before
    // reaching this point.
    rlFootYhqView.setOnClickListener(null);
    rlFootYhqView = null;
    tvFootOkView.setOnClickListener(null);
    tvFootOkView = null;
  }
}
