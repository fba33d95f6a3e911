/*
 * Binds the fragment's five @BindView fields by looking up each id in the inflated layout and
 * casting it to the field's type; a missing or mistyped view makes the lookup fail with a message
 * naming the field. unbind clears the target and all five fields, and calling it a second time
 * throws because target is already null.
 */
package com.sellavel.luckee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class LeTuanFragment_ViewBinding implements Unbinder {
  private LeTuanFragment target;

  @UiThread
  public LeTuanFragment_ViewBinding(LeTuanFragment target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.recy_shejiao = Utils.findRequiredViewAsType(source, R.id.recy_shejiao, "field 'recy_shejiao'", RecyclerView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeTuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tabLayout = null;
    target.recy_shejiao = null;
    target.empty_layout = null;
    target.mRefreshLayout = null;
  }
}
