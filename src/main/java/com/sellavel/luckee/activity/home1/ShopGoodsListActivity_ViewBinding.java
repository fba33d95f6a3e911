/*
 * Connects ShopGoodsListActivity's annotated fields to views and routes its clicks. The
 * constructor looks up each view by id under a root view, which defaults to the window decor view.
 * It assigns the typed views to the activity's fields and gives six views a
 * DebouncingOnClickListener that calls target.Click. unbind may run only once: it clears target,
 * nulls every activity field and removes each click listener. A second call throws
 * IllegalStateException.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;

public class ShopGoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ShopGoodsListActivity target;

  /**
   * These six fields keep the views that received click listeners so unbind can remove them. The
   * views for lay_left, rl_allpaixu and rl_salepaixu are held only here, since the activity has no
   * fields for them.
   */
  private View view2131297513;

  private View view2131296605;

  private View view2131297724;

  private View view2131296839;

  private View view2131297480;

  private View view2131297517;

  @UiThread
  public ShopGoodsListActivity_ViewBinding(ShopGoodsListActivity target) {
    // Using the decor view as root lets any id in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsListActivity_ViewBinding(final ShopGoodsListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source; the quoted text names the
    // field or method in that error message.
    target.vStatusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'vStatusbar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tv_carnum = Utils.findRequiredViewAsType(source, R.id.tv_carnum, "field 'tv_carnum'", TextView.class);
    target.ryShopgoodslist = Utils.findRequiredViewAsType(source, R.id.ry_shopgoodslist, "field 'ryShopgoodslist'", RecyclerView.class);
    target.imgPricestatus = Utils.findRequiredViewAsType(source, R.id.img_pricestatus, "field 'imgPricestatus'", ImageView.class);
    // rl_pricechose is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_pricechose, "field 'rlPricechose' and method 'Click'");
    target.rlPricechose = Utils.castView(view, R.id.rl_pricechose, "field 'rlPricechose'", RelativeLayout.class);
    view2131297513 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not run Click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.tvAllpaixu = Utils.findRequiredViewAsType(source, R.id.tv_allpaixu, "field 'tvAllpaixu'", TextView.class);
    target.tvSalepaixu = Utils.findRequiredViewAsType(source, R.id.tv_salepaixu, "field 'tvSalepaixu'", TextView.class);
    target.tvPricepaixu = Utils.findRequiredViewAsType(source, R.id.tv_pricepaixu, "field 'tvPricepaixu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fr_title_car, "field 'fr_title_car' and method 'Click'");
    target.fr_title_car = Utils.castView(view, R.id.fr_title_car, "field 'fr_title_car'", FrameLayout.class);
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_search, "field 'title_search' and method 'Click'");
    target.title_search = Utils.castView(view, R.id.title_search, "field 'title_search'", ImageView.class);
    view2131297724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // lay_left, rl_allpaixu and rl_salepaixu get only the click handler, not an activity field.
    view = Utils.findRequiredView(source, R.id.lay_left, "method 'Click'");
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_allpaixu, "method 'Click'");
    view2131297480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_salepaixu, "method 'Click'");
    view2131297517 = view;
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
    ShopGoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusbar = null;
    target.tvTitle = null;
    target.tv_carnum = null;
    target.ryShopgoodslist = null;
    target.imgPricestatus = null;
    target.rlPricechose = null;
    target.tvAllpaixu = null;
    target.tvSalepaixu = null;
    target.tvPricepaixu = null;
    target.fr_title_car = null;
    target.title_search = null;

    // Removing the listeners stops these views from keeping the activity reachable through target
    // after unbinding.
    view2131297513.setOnClickListener(null);
    view2131297513 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131297724.setOnClickListener(null);
    view2131297724 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131297480.setOnClickListener(null);
    view2131297480 = null;
    view2131297517.setOnClickListener(null);
    view2131297517 = null;
  }
}
