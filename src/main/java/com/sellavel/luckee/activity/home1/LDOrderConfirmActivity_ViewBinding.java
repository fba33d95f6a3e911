/*
 * Binds the order-confirm screen's views into LDOrderConfirmActivity and wires two of them, the
 * address row and tvSign, to the activity's onViewClicked. The constructor looks up each view
 * under a root, stores it in the activity, and keeps the two clickable views in its own fields.
 * Then unbind clears the activity fields, detaches both click listeners and forgets those views.
 * Construction must come first, and unbind may succeed only once.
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

/**
 * Implements Unbinder so one unbind call undoes both the field assignments and the listener
 * wiring.
 */
public class LDOrderConfirmActivity_ViewBinding implements Unbinder {
  private LDOrderConfirmActivity target;

  /**
   * Kept so unbind can still reach the address row to remove its listener after the activity's
   * llAddresss field is nulled.
   */
  private View llAddresssClickView;

  /**
   * Same role for the tvSign view.
   */
  private View tvSignClickView;

  @UiThread
  public LDOrderConfirmActivity_ViewBinding(LDOrderConfirmActivity target) {
    // Looks up views under the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LDOrderConfirmActivity_ViewBinding(final LDOrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    // Fetched as a plain View and cast separately because the same object is both stored in the
    // field and given a listener; the message names field and method, so a missing id reports
    // both.
    view = Utils.findRequiredView(source, R.id.ll_addresss, "field 'llAddresss' and method 'onViewClicked'");
    target.llAddresss = Utils.castView(view, R.id.ll_addresss, "field 'llAddresss'", LinearLayout.class);
    llAddresssClickView = view;
    // DebouncingOnClickListener passes a click on to doClick but drops further clicks until the
    // re-enable it posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onViewClicked has to tell the address row and tvSign
        // apart itself, for instance by id.
        target.onViewClicked(p0);
      }
    });
    target.tvYuhuijuan = Utils.findRequiredViewAsType(source, R.id.tv_yuhuijuan, "field 'tvYuhuijuan'", TextView.class);
    target.tvAllmoneyPay = Utils.findRequiredViewAsType(source, R.id.tv_allmoney_pay, "field 'tvAllmoneyPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    target.recycler_goods = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'recycler_goods'", MyRecyclerView.class);
    target.ll_yhq = Utils.findRequiredViewAsType(source, R.id.ll_yhq, "field 'll_yhq'", LinearLayout.class);
    target.cb_zt = Utils.findRequiredViewAsType(source, R.id.cb_zt, "field 'cb_zt'", CheckBox.class);
    target.cb_transfee = Utils.findRequiredViewAsType(source, R.id.cb_transfee, "field 'cb_transfee'", CheckBox.class);
    target.tv_dk_lb = Utils.findRequiredViewAsType(source, R.id.tv_dk_lb, "field 'tv_dk_lb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds null here and throws.
    LDOrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.cb_zt = null;
    target.cb_transfee = null;
    target.tv_dk_lb = null;

    // Each anonymous listener holds target, so a view left wired would keep the activity reachable
    // and could still call onViewClicked after unbind; removing both listeners cuts that link.
    llAddresssClickView.setOnClickListener(null);
    llAddresssClickView = null;
    tvSignClickView.setOnClickListener(null);
    tvSignClickView = null;
  }
}
