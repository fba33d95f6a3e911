/*
 * Connects a LookMoreActivity to the views of its layout through ButterKnife. The constructor
 * looks up each required view by id, stores it in the activity's fields, and attaches debounced
 * click listeners that all forward to the activity's Click method with the clicked view. The
 * binding keeps its own references to the clickable views so that unbind can detach those
 * listeners after the activity's fields have been cleared. unbind may run only once.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellavel.luckee.R;

public class LookMoreActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private LookMoreActivity target;

  /**
   * Clickable views kept by the binding itself. Three of them (lay_left, rl_allpaixu,
   * rl_salepaixu) have no field on the activity, so these references are the only way unbind can
   * reach them to remove their listeners.
   */
  private View rlPricechoseView;
  private View frTitleCarView;
  private View titleSearchView;
  private View layLeftView;
  private View rlAllpaixuView;
  private View rlSalepaixuView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below fail.
   */
  @UiThread
  public LookMoreActivity_ViewBinding(LookMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws with the quoted field or method text in the
   * message, and a view of another class fails the cast. The layout and the activity's field types
   * must therefore match.
   */
  @UiThread
  public LookMoreActivity_ViewBinding(final LookMoreActivity target, View source) {
    this.target = target;

    View view;
    target.vStatusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'vStatusbar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tv_carnum = Utils.findRequiredViewAsType(source, R.id.tv_carnum, "field 'tv_carnum'", TextView.class);
    target.ryShopgoodslist = Utils.findRequiredViewAsType(source, R.id.ry_shopgoodslist, "field 'ryShopgoodslist'", RecyclerView.class);
    target.imgPricestatus = Utils.findRequiredViewAsType(source, R.id.img_pricestatus, "field 'imgPricestatus'", ImageView.class);
    // Found untyped first because the same view is both cast into the activity's field and kept
    // here for its listener; rlPricechose must be a RelativeLayout or castView throws.
    view = Utils.findRequiredView(source, R.id.rl_pricechose, "field 'rlPricechose' and method 'Click'");
    target.rlPricechose = Utils.castView(view, R.id.rl_pricechose, "field 'rlPricechose'", RelativeLayout.class);
    rlPricechoseView = view;
    // The library's debouncing listener drops a click that arrives while an earlier click is still
    // pending, so a fast double tap reaches Click once.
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
    frTitleCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_search, "field 'title_search' and method 'Click'");
    target.title_search = Utils.castView(view, R.id.title_search, "field 'title_search'", ImageView.class);
    titleSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // No activity field is bound for this view; it serves only as a click source and is reachable
    // later solely through layLeftView.
    view = Utils.findRequiredView(source, R.id.lay_left, "method 'Click'");
    layLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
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

  /**
   * Throws if called a second time. Clears the target reference first, then the activity's view
   * fields, then detaches each listener so the views no longer hold listeners that capture the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    LookMoreActivity target = this.target;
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
    target.mRefreshLayout = null;

    // Uses the binding's own view references, since the activity fields pointing at the same views
    // were already nulled above.
    rlPricechoseView.setOnClickListener(null);
    rlPricechoseView = null;
    frTitleCarView.setOnClickListener(null);
    frTitleCarView = null;
    titleSearchView.setOnClickListener(null);
    titleSearchView = null;
    layLeftView.setOnClickListener(null);
    layLeftView = null;
    rlAllpaixuView.setOnClickListener(null);
    rlAllpaixuView = null;
    rlSalepaixuView.setOnClickListener(null);
    rlSalepaixuView = null;
  }
}
