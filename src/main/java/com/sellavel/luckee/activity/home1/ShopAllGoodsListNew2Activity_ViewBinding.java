/*
 * Connects the activity's bound fields and its Click handler to views found under a root view, and
 * clears those links again on unbind. The one-argument constructor uses the window's decor view as
 * that root. The two-argument one looks up each required view, casts it to its field type and, for
 * the three sort tabs, installs a DebouncingOnClickListener that forwards to target.Click. It
 * keeps the three clickable views so unbind can remove their listeners.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ShopAllGoodsListNew2Activity_ViewBinding implements Unbinder {
  private ShopAllGoodsListNew2Activity target;

  /**
   * These three views are kept only so unbind can detach their click listeners. rl_allpaixu and
   * rl_salepaixu have no matching field in the activity.
   */
  private View rlPricechoseView;

  private View rlAllpaixuView;

  private View rlSalepaixuView;

  @UiThread
  public ShopAllGoodsListNew2Activity_ViewBinding(ShopAllGoodsListNew2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAllGoodsListNew2Activity_ViewBinding(final ShopAllGoodsListNew2Activity target,
      View source) {
    this.target = target;

    View view;
    target.ryShopgoodslist = Utils.findRequiredViewAsType(source, R.id.ry_shopgoodslist, "field 'ryShopgoodslist'", RecyclerView.class);
    target.imgPricestatus = Utils.findRequiredViewAsType(source, R.id.img_pricestatus, "field 'imgPricestatus'", ImageView.class);
    // rl_pricechose is both a field and a click target, so one lookup serves both the cast into
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.rl_pricechose, "field 'rlPricechose' and method 'Click'");
    target.rlPricechose = Utils.castView(view, R.id.rl_pricechose, "field 'rlPricechose'", RelativeLayout.class);
    rlPricechoseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.tvAllpaixu = Utils.findRequiredViewAsType(source, R.id.tv_allpaixu, "field 'tvAllpaixu'", TextView.class);
    target.tvSalepaixu = Utils.findRequiredViewAsType(source, R.id.tv_salepaixu, "field 'tvSalepaixu'", TextView.class);
    target.tvPricepaixu = Utils.findRequiredViewAsType(source, R.id.tv_pricepaixu, "field 'tvPricepaixu'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", TranslucentActionBar.class);
    // Only the listener is attached here, since the activity binds no field for this tab. The
    // Sales tab below is handled the same way.
    view = Utils.findRequiredView(source, R.id.rl_allpaixu, "method 'Click'");
    rlAllpaixuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_salepaixu, "method 'Click'");
    rlSalepaixuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAllGoodsListNew2Activity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryShopgoodslist = null;
    target.imgPricestatus = null;
    target.rlPricechose = null;
    target.tvAllpaixu = null;
    target.tvSalepaixu = null;
    target.tvPricepaixu = null;
    target.mRefreshLayout = null;
    target.actionBar = null;

    // Removing the listeners stops the views from calling Click on the activity after unbinding.
    rlPricechoseView.setOnClickListener(null);
    rlPricechoseView = null;
    rlAllpaixuView.setOnClickListener(null);
    rlAllpaixuView = null;
    rlSalepaixuView.setOnClickListener(null);
    rlSalepaixuView = null;
  }
}
