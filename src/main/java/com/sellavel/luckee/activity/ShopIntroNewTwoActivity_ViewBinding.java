/*
 * Binds ShopIntroNewTwoActivity's six @BindView fields and clears them again. The one-argument
 * constructor searches the window's decor view. The two-argument one looks up each id with
 * Utils.findRequiredViewAsType, which throws when a view is missing or has another type. unbind
 * nulls the same six fields.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.CustomViewPager;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ShopIntroNewTwoActivity_ViewBinding implements Unbinder {
  private ShopIntroNewTwoActivity target;

  @UiThread
  public ShopIntroNewTwoActivity_ViewBinding(ShopIntroNewTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopIntroNewTwoActivity_ViewBinding(ShopIntroNewTwoActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.iv_shop_bg = Utils.findRequiredViewAsType(source, R.id.iv_sc_shop_bg, "field 'iv_shop_bg'", ImageView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_sc_shop_address, "field 'll_address'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_sc_shop_address, "field 'tv_address'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_sc_shop, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_sc_shop, "field 'vp'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopIntroNewTwoActivity target = this.target;
    // unbind works only once: a second call finds target null and throws. The binder drops its own
    // reference to the activity before clearing the activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.iv_shop_bg = null;
    target.ll_address = null;
    target.tv_address = null;
    target.tabLayout = null;
    target.vp = null;
  }
}
