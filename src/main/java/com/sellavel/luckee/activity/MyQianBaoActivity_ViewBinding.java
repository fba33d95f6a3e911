/*
 * Binds each annotated view field of MyQianBaoActivity to its view and sets the fields back to
 * null on unbind, following ButterKnife's Unbinder contract. The one-argument constructor searches
 * the activity window's decor view, and the two-argument one searches any root it is given. The
 * required-view lookups throw when an id is missing, so the layout must contain every id listed.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;

public class MyQianBaoActivity_ViewBinding implements Unbinder {
  private MyQianBaoActivity target;

  @UiThread
  public MyQianBaoActivity_ViewBinding(MyQianBaoActivity target) {
    // The decor view holds the whole window, so any view set through setContentView can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQianBaoActivity_ViewBinding(MyQianBaoActivity target, View source) {
    this.target = target;

    target.tvWalletLbao = Utils.findRequiredViewAsType(source, R.id.tv_wallet_lbao, "field 'tvWalletLbao'", TextView.class);
    target.tvWalletLbei = Utils.findRequiredViewAsType(source, R.id.tv_wallet_lbei, "field 'tvWalletLbei'", TextView.class);
    target.tvWalletLdian = Utils.findRequiredViewAsType(source, R.id.tv_wallet_ldian, "field 'tvWalletLdian'", TextView.class);
    target.llChargelb = Utils.findRequiredViewAsType(source, R.id.ll_chargelb, "field 'llChargelb'", LinearLayout.class);
    target.llChargeld = Utils.findRequiredViewAsType(source, R.id.ll_chargeld, "field 'llChargeld'", LinearLayout.class);
    target.tv_jilu = Utils.findRequiredViewAsType(source, R.id.tv_jilu, "field 'tv_jilu'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // statusview needs no type cast because the field is declared as a plain View.
    target.statusview = Utils.findRequiredView(source, R.id.statusview, "field 'statusview'");
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_chongzhi = Utils.findRequiredViewAsType(source, R.id.tv_chongzhi, "field 'tv_chongzhi'", TextView.class);
    target.ll_rules = Utils.findRequiredViewAsType(source, R.id.ll_rules, "field 'll_rules'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQianBaoActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views after unbind.
    target.tvWalletLbao = null;
    target.tvWalletLbei = null;
    target.tvWalletLdian = null;
    target.llChargelb = null;
    target.llChargeld = null;
    target.tv_jilu = null;
    target.tv_title = null;
    target.tv_content = null;
    target.statusview = null;
    target.ll_back = null;
    target.tv_chongzhi = null;
    target.ll_rules = null;
  }
}
