/*
 * A ButterKnife view binder for CartMakeSureActivity that assigns its address, price, checkbox and
 * list views from a root view. The ll_addresss and tv_sign views also get debounced click
 * listeners that forward to target.onViewClicked. The binder keeps those two views in its own
 * fields so that unbind can detach the listeners after nulling the activity's fields. A second
 * unbind throws IllegalStateException.
 */
package com.sellavel.luckee.activity;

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

public class CartMakeSureActivity_ViewBinding implements Unbinder {
  private CartMakeSureActivity target;

  /**
   * These keep the two clickable views so unbind can remove their listeners even after the
   * activity's fields are nulled.
   */
  private View llAddresssView;

  private View tvSignView;

  @UiThread
  public CartMakeSureActivity_ViewBinding(CartMakeSureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartMakeSureActivity_ViewBinding(final CartMakeSureActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    // A single local is reused for each view that is both a field and a click source.
    View view;
    // The view is found first and then cast, so the same instance is stored in the field and gets
    // the listener. The description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_addresss, "field 'llAddresss' and method 'onViewClicked'");
    target.llAddresss = Utils.castView(view, R.id.ll_addresss, "field 'llAddresss'", LinearLayout.class);
    llAddresssView = view;
    // DebouncingOnClickListener drops further taps until its posted re-enable runs, so a quick
    // double tap gives one onViewClicked call. Both listeners call the same method, so
    // onViewClicked must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvYuhuijuan = Utils.findRequiredViewAsType(source, R.id.tv_yuhuijuan, "field 'tvYuhuijuan'", TextView.class);
    target.tvAllmoneyPay = Utils.findRequiredViewAsType(source, R.id.tv_allmoney_pay, "field 'tvAllmoneyPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_lebei = Utils.findRequiredViewAsType(source, R.id.tv_lebei, "field 'tv_lebei'", TextView.class);
    target.tv_ledian = Utils.findRequiredViewAsType(source, R.id.tv_ledian, "field 'tv_ledian'", TextView.class);
    target.tv_address_empty = Utils.findRequiredViewAsType(source, R.id.tv_address_empty, "field 'tv_address_empty'", TextView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_name_ms = Utils.findRequiredViewAsType(source, R.id.tv_name_ms, "field 'tv_name_ms'", TextView.class);
    target.tv_phoen_ms = Utils.findRequiredViewAsType(source, R.id.tv_phoen_ms, "field 'tv_phoen_ms'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_addressbottom = Utils.findRequiredViewAsType(source, R.id.tv_addressbottom, "field 'tv_addressbottom'", TextView.class);
    target.cb_isuselebei = Utils.findRequiredViewAsType(source, R.id.cb_isuselebei, "field 'cb_isuselebei'", CheckBox.class);
    target.cb_isuseledian = Utils.findRequiredViewAsType(source, R.id.cb_isuseledian, "field 'cb_isuseledian'", CheckBox.class);
    // recycler_goods is bound as MyRecyclerView, so the layout view with that id must be of that
    // type or the cast throws.
    target.recycler_goods = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'recycler_goods'", MyRecyclerView.class);
    target.ll_yhq = Utils.findRequiredViewAsType(source, R.id.ll_yhq, "field 'll_yhq'", LinearLayout.class);
    target.ll_ziti = Utils.findRequiredViewAsType(source, R.id.ll_ziti, "field 'll_ziti'", LinearLayout.class);
    target.cb_zt = Utils.findRequiredViewAsType(source, R.id.cb_zt, "field 'cb_zt'", CheckBox.class);
    target.cb_transfee = Utils.findRequiredViewAsType(source, R.id.cb_transfee, "field 'cb_transfee'", CheckBox.class);
    target.tv_lebeifee = Utils.findRequiredViewAsType(source, R.id.tv_lebeifee, "field 'tv_lebeifee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartMakeSureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind fails at the guard above rather
    // than touching nulled fields.
    this.target = null;

    target.actionbar = null;
    target.llAddresss = null;
    target.tvYuhuijuan = null;
    target.tvAllmoneyPay = null;
    target.tvSign = null;
    target.tv_lebei = null;
    target.tv_ledian = null;
    target.tv_address_empty = null;
    target.ll_address = null;
    target.tv_name_ms = null;
    target.tv_phoen_ms = null;
    target.tv_address = null;
    target.tv_addressbottom = null;
    target.cb_isuselebei = null;
    target.cb_isuseledian = null;
    target.recycler_goods = null;
    target.ll_yhq = null;
    target.ll_ziti = null;
    target.cb_zt = null;
    target.cb_transfee = null;
    target.tv_lebeifee = null;

    // Detaching the listeners drops their captured reference to the activity. The view fields are
    // nulled afterwards, so a second pass could not reach these views.
    llAddresssView.setOnClickListener(null);
    llAddresssView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
  }
}
