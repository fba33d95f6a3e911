/*
 * Assigns the order screen's tab strip, action bar and pager from the layout into the activity's
 * fields, checking the class of each view, and nulls them again on unbind.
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

public class AllOrderActivity_ViewBinding implements Unbinder {
  private AllOrderActivity target;

  /**
   * Searches the decor view, so setContentView must have run before this.
   */
  @UiThread
  public AllOrderActivity_ViewBinding(AllOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws an IllegalStateException naming the field when an id is missing or its view has the
   * wrong class.
   */
  @UiThread
  public AllOrderActivity_ViewBinding(AllOrderActivity target, View source) {
    this.target = target;

    target.tl_3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl_3'", SlidingTabLayout.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderActivity target = this.target;
    // Only the first unbind() succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_3 = null;
    target.actionbar = null;
    target.vp = null;
  }
}
