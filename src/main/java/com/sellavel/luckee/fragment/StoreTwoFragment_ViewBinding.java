/*
 * Binds StoreTwoFragment's recycler_pingjia, layEmtpy and mRefreshLayout from the supplied root
 * view, and sets them back to null on unbind.
 */
package com.sellavel.luckee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellavel.luckee.R;
import com.sellavel.luckee.view.MyRecyclerView;

public class StoreTwoFragment_ViewBinding implements Unbinder {
  private StoreTwoFragment target;

  @UiThread
  public StoreTwoFragment_ViewBinding(StoreTwoFragment target, View source) {
    this.target = target;

    // The recycler_pingjia id must hold a MyRecyclerView, and refreshLayout must hold a
    // SmartRefreshLayout; either mismatch throws IllegalStateException.
    target.recycler_pingjia = Utils.findRequiredViewAsType(source, R.id.recycler_pingjia, "field 'recycler_pingjia'", MyRecyclerView.class);
    target.layEmtpy = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'layEmtpy'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreTwoFragment target = this.target;
    // Clearing is one-shot: target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code must not use these fields after this point.
    target.recycler_pingjia = null;
    target.layEmtpy = null;
    target.mRefreshLayout = null;
  }
}
