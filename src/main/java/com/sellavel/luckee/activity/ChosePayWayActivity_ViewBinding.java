/*
 * Connects ChosePayWayActivity's annotated view fields to views found under a root view, routes
 * tv_next clicks to its Click method, and releases all of these in unbind. Binding happens in the
 * constructor. unbind nulls the fields, removes the click listener, and may run only once.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ChosePayWayActivity_ViewBinding implements Unbinder {
  private ChosePayWayActivity target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View tvNextView;

  @UiThread
  public ChosePayWayActivity_ViewBinding(ChosePayWayActivity target) {
    // Binds against the window's decor view, so the layout must already be set, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChosePayWayActivity_ViewBinding(final ChosePayWayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the string names the
    // field in that error.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.radioGroug = Utils.findRequiredViewAsType(source, R.id.radioGroug, "field 'radioGroug'", RadioGroup.class);
    target.rb_alipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rb_alipay'", RadioButton.class);
    target.rb_weixinpay = Utils.findRequiredViewAsType(source, R.id.rb_weixinpay, "field 'rb_weixinpay'", RadioButton.class);
    target.rb_cardpay = Utils.findRequiredViewAsType(source, R.id.rb_cardpay, "field 'rb_cardpay'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'Click'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    // The debouncing listener filters rapid repeated taps before they reach Click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.et_pay_lbao = Utils.findRequiredViewAsType(source, R.id.et_pay_lbao, "field 'et_pay_lbao'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChosePayWayActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.radioGroug = null;
    target.rb_alipay = null;
    target.rb_weixinpay = null;
    target.rb_cardpay = null;
    target.tv_next = null;
    target.et_pay_lbao = null;

    // Clearing the listener drops the anonymous listener that still refers to the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
