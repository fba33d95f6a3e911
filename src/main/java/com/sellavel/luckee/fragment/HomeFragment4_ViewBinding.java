/*
 * Assigns HomeFragment4's recy_shejiao, tabLayout and actionbar fields from the given root view,
 * and releases them on unbind.
 */
package com.sellavel.luckee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class HomeFragment4_ViewBinding implements Unbinder {
  private HomeFragment4 target;

  @UiThread
  public HomeFragment4_ViewBinding(HomeFragment4 target, View source) {
    this.target = target;

    target.recy_shejiao = Utils.findRequiredViewAsType(source, R.id.recy_shejiao, "field 'recy_shejiao'", RecyclerView.class);
    // The field is tabLayout but the id is tablayout; only the id drives the lookup, and the
    // quoted name just labels the error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment4 target = this.target;
    // target is dropped first, so calling unbind again throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_shejiao = null;
    target.tabLayout = null;
    target.actionbar = null;
  }
}
