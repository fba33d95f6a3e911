/*
 * Looks up OrderAllFragment's recyclerView, layEmtpy, tv_msg and ll_item in a given root view, and
 * clears them on unbind.
 */
package com.sellavel.luckee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.pull.PullLoadMoreRecyclerView;

public class OrderAllFragment_ViewBinding implements Unbinder {
  private OrderAllFragment target;

  @UiThread
  public OrderAllFragment_ViewBinding(OrderAllFragment target, View source) {
    this.target = target;

    // In this fragment's layout, recycler_View must be a PullLoadMoreRecyclerView; a plain
    // RecyclerView there fails the type check and throws IllegalStateException.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
    target.layEmtpy = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'layEmtpy'", LinearLayout.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    // The same ids appear in other order fragments without clashing, because each binding searches
    // only its own source view.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding a second time throws, since target was already set to null.
    this.target = null;

    target.recyclerView = null;
    target.layEmtpy = null;
    target.tv_msg = null;
    target.ll_item = null;
  }
}
