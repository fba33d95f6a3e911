/*
 * Binds TravelShopActivity's annotated view fields. The constructor looks up each id in the given
 * view, by default the window's decor view, and assigns it; ButterKnife's required lookup fails if
 * an id is missing or of the wrong type. unbind nulls every field and clears the target, so a
 * second call throws.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;

public class TravelShopActivity_ViewBinding implements Unbinder {
  private TravelShopActivity target;

  @UiThread
  public TravelShopActivity_ViewBinding(TravelShopActivity target) {
    // Uses the whole window as the lookup root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelShopActivity_ViewBinding(TravelShopActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tv_queren = Utils.findRequiredViewAsType(source, R.id.tv_queren, "field 'tv_queren'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_rest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'tv_rest'", TextView.class);
    target.tv_kucun = Utils.findRequiredViewAsType(source, R.id.tv_kucun, "field 'tv_kucun'", TextView.class);
    target.tv_jian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tv_jian'", TextView.class);
    // This field is bound as a plain View, with no type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.ll_sku = Utils.findRequiredViewAsType(source, R.id.ll_sku, "field 'll_sku'", LinearLayout.class);
    target.tv_sku_chose = Utils.findRequiredViewAsType(source, R.id.tv_sku_chose, "field 'tv_sku_chose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelShopActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.recycler = null;
    target.tv_queren = null;
    target.tv_price = null;
    target.tv_rest = null;
    target.tv_kucun = null;
    target.tv_jian = null;
    target.view = null;
    target.tv_add = null;
    target.tv_num = null;
    target.ll_sku = null;
    target.tv_sku_chose = null;
  }
}
