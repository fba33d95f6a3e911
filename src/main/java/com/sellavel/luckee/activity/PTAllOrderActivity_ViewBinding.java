/*
 * Butter Knife view binding for PTAllOrderActivity. The constructor assigns the action bar, the
 * tab layout (id tl_sc_pt) and the pager (id vp_sc_pt) to the activity's fields, and each lookup
 * fails if its id is missing or has the wrong type. unbind nulls the three fields, and a second
 * call throws IllegalStateException.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class PTAllOrderActivity_ViewBinding implements Unbinder {
  private PTAllOrderActivity target;

  @UiThread
  public PTAllOrderActivity_ViewBinding(PTAllOrderActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTAllOrderActivity_ViewBinding(PTAllOrderActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.tl_pt = Utils.findRequiredViewAsType(source, R.id.tl_sc_pt, "field 'tl_pt'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_sc_pt, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PTAllOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so any later call to unbind hits the check above.
    this.target = null;

    target.actionbar = null;
    target.tl_pt = null;
    target.vp = null;
  }
}
