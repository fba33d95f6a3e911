/*
 * Wires BrandShopActivity's three ButterKnife-annotated fields to views found by id in a source
 * view, and nulls them again on unbind. The header's category list and banner are not handled
 * here, because onCreate finds them in the inflated header.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class BrandShopActivity_ViewBinding implements Unbinder {
  private BrandShopActivity target;

  @UiThread
  public BrandShopActivity_ViewBinding(BrandShopActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandShopActivity_ViewBinding(BrandShopActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here, naming the field in
    // the message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.ryBrandGoods = Utils.findRequiredViewAsType(source, R.id.ry_brand_goods, "field 'ryBrandGoods'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandShopActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.ryBrandGoods = null;
    target.mRefreshLayout = null;
  }
}
