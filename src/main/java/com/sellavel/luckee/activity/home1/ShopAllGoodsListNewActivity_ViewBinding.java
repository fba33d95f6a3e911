/*
 * Attaches a shop goods list activity's view fields to views found by id under one root view, and
 * sends clicks on five of those views to the activity's single Click method. The constructor does
 * all lookups and listener wiring at once. unbind reverses this by nulling the activity's fields
 * and detaching the listeners. unbind can succeed only once, because it clears target and a second
 * call throws.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ShopAllGoodsListNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, and that null is what marks
   * the bindings as cleared.
   */
  private ShopAllGoodsListNewActivity target;

  /**
   * The views that have click listeners are kept here because unbind must detach those listeners,
   * and two of them (rl_allpaixu, rl_salepaixu) have no field on the activity to reach them
   * through.
   */
  private View rlPricechoseView;
  private View rlNewView;
  private View tvGoView;
  private View rlAllpaixuView;
  private View rlSalepaixuView;

  @UiThread
  public ShopAllGoodsListNewActivity_ViewBinding(ShopAllGoodsListNewActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's whole layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAllGoodsListNewActivity_ViewBinding(final ShopAllGoodsListNewActivity target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails with an error quoting this field description when the id
    // is absent from the root or the view has a different type.
    target.ryShopgoodslist = Utils.findRequiredViewAsType(source, R.id.ry_shopgoodslist, "field 'ryShopgoodslist'", RecyclerView.class);
    target.recy_life = Utils.findRequiredViewAsType(source, R.id.recy_life, "field 'recy_life'", RecyclerView.class);
    target.imgPricestatus = Utils.findRequiredViewAsType(source, R.id.img_pricestatus, "field 'imgPricestatus'", ImageView.class);
    // The view is looked up once and then cast, so the activity field and the click listener share
    // the same view object.
    view = Utils.findRequiredView(source, R.id.rl_pricechose, "field 'rlPricechose' and method 'Click'");
    target.rlPricechose = Utils.castView(view, R.id.rl_pricechose, "field 'rlPricechose'", RelativeLayout.class);
    rlPricechoseView = view;
    // A debouncing listener drops a click that follows another debounced click too closely, so a
    // fast double tap reaches Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same Click, so it must branch on the id of p0 to know which
        // view was tapped.
        target.Click(p0);
      }
    });
    target.tvAllpaixu = Utils.findRequiredViewAsType(source, R.id.tv_allpaixu, "field 'tvAllpaixu'", TextView.class);
    target.tvSalepaixu = Utils.findRequiredViewAsType(source, R.id.tv_salepaixu, "field 'tvSalepaixu'", TextView.class);
    target.tvPricepaixu = Utils.findRequiredViewAsType(source, R.id.tv_pricepaixu, "field 'tvPricepaixu'", TextView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", TranslucentActionBar.class);
    view = Utils.findRequiredView(source, R.id.rl_new, "field 'rl_new' and method 'Click'");
    target.rl_new = Utils.castView(view, R.id.rl_new, "field 'rl_new'", RelativeLayout.class);
    rlNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'Click'");
    target.tv_go = Utils.castView(view, R.id.tv_go, "field 'tv_go'", TextView.class);
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.ll_tuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'll_tuijian'", LinearLayout.class);
    // Only a click method is bound to rl_allpaixu, so no activity field is assigned and
    // rlAllpaixuView is its only reference.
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
    ShopAllGoodsListNewActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not use these fields until a new binding fills them again.
    target.ryShopgoodslist = null;
    target.recy_life = null;
    target.imgPricestatus = null;
    target.rlPricechose = null;
    target.tvAllpaixu = null;
    target.tvSalepaixu = null;
    target.tvPricepaixu = null;
    target.actionBar = null;
    target.rl_new = null;
    target.ll_bottom = null;
    target.tv_go = null;
    target.ll_tuijian = null;

    // Removing each listener stops the view from keeping the anonymous listener, and with it the
    // captured activity, reachable.
    rlPricechoseView.setOnClickListener(null);
    rlPricechoseView = null;
    rlNewView.setOnClickListener(null);
    rlNewView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    rlAllpaixuView.setOnClickListener(null);
    rlAllpaixuView = null;
    rlSalepaixuView.setOnClickListener(null);
    rlSalepaixuView = null;
  }
}
