/*
 * Connects the activity's annotated fields to views in a layout and routes clicks to its Click
 * method. The constructor looks up each view by id and assigns it to the matching activity field.
 * For the six clickable views it also keeps the view in its own field and sets a debouncing
 * listener that calls target.Click. unbind reverses this: it nulls every activity field, removes
 * the listeners and drops the kept views, and it may run only once.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellavel.luckee.R;

public class LDCateListAvitivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value here is how a second unbind
   * is detected.
   */
  private LDCateListAvitivity target;

  /**
   * Kept so unbind can still remove the click listeners from these views after the activity fields
   * have been nulled.
   */
  private View tvPaixuAllView;
  private View tvPaixuSaleView;
  private View tvPaixuDistanceView;
  private View rlSearchView;
  private View llPriceView;
  private View rlTitleBackView;

  @UiThread
  public LDCateListAvitivity_ViewBinding(LDCateListAvitivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the content layout can
    // be found. The layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LDCateListAvitivity_ViewBinding(final LDCateListAvitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw with the quoted field description when the
    // id is missing. The typed form also throws when the view has another class.
    target.v_statusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'v_statusbar'");
    target.imgTitleSearch = Utils.findRequiredViewAsType(source, R.id.img_title_search, "field 'imgTitleSearch'", ImageView.class);
    target.rySamecity = Utils.findRequiredViewAsType(source, R.id.ry_samecity, "field 'rySamecity'", RecyclerView.class);
    // For clickable views the view is found once and then cast, so the same object serves as the
    // field, the kept reference and the listener owner.
    view = Utils.findRequiredView(source, R.id.tv_paixu_all, "field 'tvPaixuAll' and method 'Click'");
    target.tvPaixuAll = Utils.castView(view, R.id.tv_paixu_all, "field 'tvPaixuAll'", TextView.class);
    tvPaixuAllView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs Click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paixu_sale, "field 'tvPaixuSale' and method 'Click'");
    target.tvPaixuSale = Utils.castView(view, R.id.tv_paixu_sale, "field 'tvPaixuSale'", TextView.class);
    tvPaixuSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.tvPaixuPrice = Utils.findRequiredViewAsType(source, R.id.tv_paixu_price, "field 'tvPaixuPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_paixu_distance, "field 'tvPaixuDistance' and method 'Click'");
    target.tvPaixuDistance = Utils.castView(view, R.id.tv_paixu_distance, "field 'tvPaixuDistance'", TextView.class);
    tvPaixuDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'Click'");
    target.rl_search = Utils.castView(view, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'll_price' and method 'Click'");
    target.ll_price = Utils.castView(view, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.img_price = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'img_price'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'Click'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    rlTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LDCateListAvitivity target = this.target;
    // A second call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_statusbar = null;
    target.imgTitleSearch = null;
    target.rySamecity = null;
    target.tvPaixuAll = null;
    target.tvPaixuSale = null;
    target.tvPaixuPrice = null;
    target.tvPaixuDistance = null;
    target.rl_search = null;
    target.ll_price = null;
    target.img_price = null;
    target.rlTitleBack = null;
    target.mRefreshLayout = null;

    // Listeners are removed through the kept views, which are still valid even though the activity
    // fields above are already null.
    tvPaixuAllView.setOnClickListener(null);
    tvPaixuAllView = null;
    tvPaixuSaleView.setOnClickListener(null);
    tvPaixuSaleView = null;
    tvPaixuDistanceView.setOnClickListener(null);
    tvPaixuDistanceView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    rlTitleBackView.setOnClickListener(null);
    rlTitleBackView = null;
  }
}
