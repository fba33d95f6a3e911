/*
 * Binds a HomeFragment2 to the views of its layout. The constructor looks up thirteen views by
 * resource id under the given source view and stores each one in a field of the fragment. Six of
 * those views get a debounced click listener that passes the clicked view to the fragment's Click
 * method. Those six are also kept in this object's own fields, so unbind can detach their
 * listeners after clearing the fragment's fields. unbind works once per binding; a second call
 * throws.
 */
package com.sellavel.luckee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellavel.luckee.R;

public class HomeFragment2_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private HomeFragment2 target;

  /**
   * Held here, apart from the fragment's field, so the listener can still be removed after unbind
   * has nulled the fragment's references.
   */
  private View llHome2ChosediscView;

  private View tvSearchView;

  private View tvPaixuAllView;

  private View tvPaixuSaleView;

  private View tvPaixuPriceView;

  private View tvPaixuDistanceView;

  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    // Reused for each clickable view. It is found as a plain View first so it can be cast into the
    // typed fragment field and also be given the listener.
    View view;
    // findRequiredView fails, naming this field in its message, when no view with this id exists
    // under source.
    target.vStatusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'vStatusbar'");
    // The typed lookup also fails if the view found is not a TextView.
    target.tvHome2Disctr = Utils.findRequiredViewAsType(source, R.id.tv_home2_disctr, "field 'tvHome2Disctr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home2_chosedisc, "field 'llHome2Chosedisc' and method 'Click'");
    target.llHome2Chosedisc = Utils.castView(view, R.id.ll_home2_chosedisc, "field 'llHome2Chosedisc'", LinearLayout.class);
    llHome2ChosediscView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same Click method, so the fragment must tell them apart from
        // the view v it receives.
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'Click'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paixu_all, "field 'tvPaixuAll' and method 'Click'");
    target.tvPaixuAll = Utils.castView(view, R.id.tv_paixu_all, "field 'tvPaixuAll'", TextView.class);
    tvPaixuAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paixu_sale, "field 'tvPaixuSale' and method 'Click'");
    target.tvPaixuSale = Utils.castView(view, R.id.tv_paixu_sale, "field 'tvPaixuSale'", TextView.class);
    tvPaixuSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paixu_price, "field 'tvPaixuPrice' and method 'Click'");
    target.tvPaixuPrice = Utils.castView(view, R.id.tv_paixu_price, "field 'tvPaixuPrice'", TextView.class);
    tvPaixuPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paixu_distance, "field 'tvPaixuDistance' and method 'Click'");
    target.tvPaixuDistance = Utils.castView(view, R.id.tv_paixu_distance, "field 'tvPaixuDistance'", TextView.class);
    tvPaixuDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    // The remaining views get no listeners and are only stored in the fragment.
    target.rySamecity = Utils.findRequiredViewAsType(source, R.id.ry_samecity, "field 'rySamecity'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.imgPricestatus = Utils.findRequiredViewAsType(source, R.id.img_pricestatus, "field 'imgPricestatus'", ImageView.class);
    target.imgPricestatus1 = Utils.findRequiredViewAsType(source, R.id.img_pricestatus1, "field 'imgPricestatus1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    // A second unbind ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops the fragment from keeping views after they are unbound.
    target.vStatusbar = null;
    target.tvHome2Disctr = null;
    target.llHome2Chosedisc = null;
    target.tvSearch = null;
    target.tvPaixuAll = null;
    target.tvPaixuSale = null;
    target.tvPaixuPrice = null;
    target.tvPaixuDistance = null;
    target.rySamecity = null;
    target.mRefreshLayout = null;
    target.empty_layout = null;
    target.imgPricestatus = null;
    target.imgPricestatus1 = null;

    // Removing each listener drops the anonymous listener, which captures the fragment, from the
    // view.
    llHome2ChosediscView.setOnClickListener(null);
    llHome2ChosediscView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvPaixuAllView.setOnClickListener(null);
    tvPaixuAllView = null;
    tvPaixuSaleView.setOnClickListener(null);
    tvPaixuSaleView = null;
    tvPaixuPriceView.setOnClickListener(null);
    tvPaixuPriceView = null;
    tvPaixuDistanceView.setOnClickListener(null);
    tvPaixuDistanceView = null;
  }
}
