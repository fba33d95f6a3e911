/*
 * Fills StoreOneFragment's recyclerView and layEmtpy from the given root view, and nulls them on
 * unbind.
 */
package com.sellavel.luckee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;

public class StoreOneFragment_ViewBinding implements Unbinder {
  private StoreOneFragment target;

  @UiThread
  public StoreOneFragment_ViewBinding(StoreOneFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing under source or the view is not the
    // declared type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
    target.layEmtpy = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'layEmtpy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreOneFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layEmtpy = null;
  }
}
