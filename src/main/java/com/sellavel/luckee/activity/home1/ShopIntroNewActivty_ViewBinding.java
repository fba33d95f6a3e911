/*
 * Binds the store profile screen's view fields to the views with matching ids under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Each binding can be unbound once, because unbind nulls target and a second
 * call throws.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellavel.luckee.R;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ShopIntroNewActivty_ViewBinding implements Unbinder {
  private ShopIntroNewActivty target;

  @UiThread
  public ShopIntroNewActivty_ViewBinding(ShopIntroNewActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopIntroNewActivty_ViewBinding(ShopIntroNewActivty target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted field name goes into the error message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.ic_shoplogo = Utils.findRequiredViewAsType(source, R.id.ic_shoplogo, "field 'ic_shoplogo'", ImageView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.recyclerTop = Utils.findRequiredViewAsType(source, R.id.recyclerTop, "field 'recyclerTop'", MyRecyclerView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.ll_des = Utils.findRequiredViewAsType(source, R.id.ll_des, "field 'll_des'", LinearLayout.class);
    target.ll_pingjia = Utils.findRequiredViewAsType(source, R.id.ll_pingjia, "field 'll_pingjia'", LinearLayout.class);
    target.recycler_pingjia = Utils.findRequiredViewAsType(source, R.id.recycler_pingjia, "field 'recycler_pingjia'", MyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopIntroNewActivty target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the binding is
    // released.
    target.actionbar = null;
    target.ic_shoplogo = null;
    target.tv_address = null;
    target.ll_address = null;
    target.recyclerTop = null;
    target.tv_buy = null;
    target.tabLayout = null;
    target.ll_des = null;
    target.ll_pingjia = null;
    target.recycler_pingjia = null;
    target.mRefreshLayout = null;
    target.empty_layout = null;
  }
}
