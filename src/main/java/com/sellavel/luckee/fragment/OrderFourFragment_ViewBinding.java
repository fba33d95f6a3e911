/*
 * Fills OrderFourFragment's recyclerView, layEmtpy and tv_msg by id from the given root view, and
 * clears them on unbind.
 */
package com.sellavel.luckee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;

public class OrderFourFragment_ViewBinding implements Unbinder {
  private OrderFourFragment target;

  @UiThread
  public OrderFourFragment_ViewBinding(OrderFourFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the declared type; otherwise it
    // throws IllegalStateException with the quoted field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
    target.layEmtpy = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'layEmtpy'", LinearLayout.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFourFragment target = this.target;
    // Once cleared, the binding cannot be unbound again; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's three fields are null.
    target.recyclerView = null;
    target.layEmtpy = null;
    target.tv_msg = null;
  }
}
