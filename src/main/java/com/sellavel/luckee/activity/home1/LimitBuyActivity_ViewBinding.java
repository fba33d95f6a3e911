/*
 * Binds four views from the activity's layout into its fields and clears them again on unbind.
 * Each lookup uses ButterKnife's required-view helper, which throws when the id is absent or the
 * view has a different type.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.sellavel.luckee.view.timedown.TimeViewComm;

public class LimitBuyActivity_ViewBinding implements Unbinder {

  private LimitBuyActivity target;

  @UiThread
  public LimitBuyActivity_ViewBinding(LimitBuyActivity target) {
    // The window's decor view is used as the search root, so the activity must have set its
    // content view before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LimitBuyActivity_ViewBinding(LimitBuyActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.rvTimeTitle = Utils.findRequiredViewAsType(source, R.id.rv_time_title, "field 'rvTimeTitle'", RecyclerView.class);
    target.rvTimeGoods = Utils.findRequiredViewAsType(source, R.id.rv_time_goods, "field 'rvTimeGoods'", RecyclerView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TimeViewComm.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitBuyActivity target = this.target;
    // A second unbind throws instead of silently passing, because the target reference is dropped
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.rvTimeTitle = null;
    target.rvTimeGoods = null;
    target.time = null;
  }
}
