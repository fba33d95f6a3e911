/*
 * Attaches ShopGoodsCateActivity's three view fields to views found by id under a root view, and
 * sends debounced clicks on the "all" row to the activity's Click method. unbind nulls those
 * fields and detaches the listener, and it throws if called a second time.
 */
package com.sellavel.luckee.activity.home1;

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

public class ShopGoodsCateActivity_ViewBinding implements Unbinder {
  private ShopGoodsCateActivity target;

  /**
   * Kept so that unbind can detach the listener it set.
   */
  private View rlShopgoodscateAllView;

  @UiThread
  public ShopGoodsCateActivity_ViewBinding(ShopGoodsCateActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsCateActivity_ViewBinding(final ShopGoodsCateActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    // One lookup serves both the activity field and the click listener.
    view = Utils.findRequiredView(source, R.id.rl_shopgoodscate_all, "field 'rlShopgoodscateAll' and method 'Click'");
    target.rlShopgoodscateAll = Utils.castView(view, R.id.rl_shopgoodscate_all, "field 'rlShopgoodscateAll'", RelativeLayout.class);
    rlShopgoodscateAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.ryShopgoodscate = Utils.findRequiredViewAsType(source, R.id.ry_shopgoodscate, "field 'ryShopgoodscate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsCateActivity target = this.target;
    // A second unbind throws here instead of failing on the already-nulled view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.rlShopgoodscateAll = null;
    target.ryShopgoodscate = null;

    // Detaching the listener stops the view from keeping the captured activity reachable.
    rlShopgoodscateAllView.setOnClickListener(null);
    rlShopgoodscateAllView = null;
  }
}
