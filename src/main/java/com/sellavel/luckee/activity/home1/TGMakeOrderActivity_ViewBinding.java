/*
 * Binds the view fields of TGMakeOrderActivity to views found by id under a root view, and routes
 * clicks on the ll_addresss and tv_sign views to the activity's onViewClicked. Those two views are
 * also kept in this binding's own fields so unbind can remove their click listeners after nulling
 * the activity's fields. Unbind can run only once per binding.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

public class TGMakeOrderActivity_ViewBinding implements Unbinder {
  private TGMakeOrderActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's field that points to the
   * same view is nulled separately.
   */
  private View llAddresssView;

  private View tvSignView;

  @UiThread
  public TGMakeOrderActivity_ViewBinding(TGMakeOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TGMakeOrderActivity_ViewBinding(final TGMakeOrderActivity target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener: each is found once,
    // cast to the field's type, stored here and then given a listener.
    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    // The description names both the field and the method, so the error for a missing view
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.ll_addresss, "field 'llAddresss' and method 'onViewClicked'");
    target.llAddresss = Utils.castView(view, R.id.ll_addresss, "field 'llAddresss'", LinearLayout.class);
    llAddresssView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until a reset posted to the
    // main thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners pass on the clicked view, so onViewClicked has to tell ll_addresss and
        // tv_sign apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    target.tvYuhuijuan = Utils.findRequiredViewAsType(source, R.id.tv_yuhuijuan, "field 'tvYuhuijuan'", TextView.class);
    target.tvAllmoneyPay = Utils.findRequiredViewAsType(source, R.id.tv_allmoney_pay, "field 'tvAllmoneyPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_lebei = Utils.findRequiredViewAsType(source, R.id.tv_lebei, "field 'tv_lebei'", TextView.class);
    target.tv_address_empty = Utils.findRequiredViewAsType(source, R.id.tv_address_empty, "field 'tv_address_empty'", TextView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_name_ms = Utils.findRequiredViewAsType(source, R.id.tv_name_ms, "field 'tv_name_ms'", TextView.class);
    target.tv_phoen_ms = Utils.findRequiredViewAsType(source, R.id.tv_phoen_ms, "field 'tv_phoen_ms'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_addressbottom = Utils.findRequiredViewAsType(source, R.id.tv_addressbottom, "field 'tv_addressbottom'", TextView.class);
    // Both check boxes are bound as fields only; no listener is attached to them here.
    target.cb_isuselebei = Utils.findRequiredViewAsType(source, R.id.cb_isuselebei, "field 'cb_isuselebei'", CheckBox.class);
    target.cb_iszt = Utils.findRequiredViewAsType(source, R.id.cb_iszt, "field 'cb_iszt'", CheckBox.class);
    target.recycler_goods = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'recycler_goods'", MyRecyclerView.class);
    target.ll_yhq = Utils.findRequiredViewAsType(source, R.id.ll_yhq, "field 'll_yhq'", LinearLayout.class);
    target.tv_lebeifee = Utils.findRequiredViewAsType(source, R.id.tv_lebeifee, "field 'tv_lebeifee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TGMakeOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.llAddresss = null;
    target.tvYuhuijuan = null;
    target.tvAllmoneyPay = null;
    target.tvSign = null;
    target.tv_lebei = null;
    target.tv_address_empty = null;
    target.ll_address = null;
    target.tv_name_ms = null;
    target.tv_phoen_ms = null;
    target.tv_address = null;
    target.tv_addressbottom = null;
    target.cb_isuselebei = null;
    target.cb_iszt = null;
    target.recycler_goods = null;
    target.ll_yhq = null;
    target.tv_lebeifee = null;

    // The listeners are removed after the activity's fields are cleared, and then the stored views
    // are released. A second unbind fails at the target check before it gets here.
    llAddresssView.setOnClickListener(null);
    llAddresssView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
  }
}
