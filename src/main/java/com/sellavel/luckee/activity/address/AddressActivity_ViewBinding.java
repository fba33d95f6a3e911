/*
 * Connects AddressActivity's views to its fields by id and sends clicks on tv_add to addaddress
 * through a DebouncingOnClickListener. The one-argument constructor looks the views up in the
 * activity window's decor view. unbind nulls each bound field and removes the click listener; a
 * second call throws IllegalStateException.
 */
package com.sellavel.luckee.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  /**
   * Kept so unbind can remove the click listener from the add button.
   */
  private View tvAddView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the id is missing
    // from source.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_address_null = Utils.findRequiredViewAsType(source, R.id.rl_address_null, "field 'rl_address_null'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'addaddress'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addaddress(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // target is nulled right after this check, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.recycler = null;
    target.rl_address_null = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
