/*
 * Connects a HomeFragment5 to the views of its inflated layout. The constructor looks up each view
 * by resource id under the given root and stores it in the fragment's matching field. unbind later
 * sets all those fields back to null. Between the two calls the binding keeps the fragment in
 * target, and unbind works only once per binding: a second call finds target null and throws.
 */
package com.sellavel.luckee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.MyScrollView;
import com.sellavel.luckee.view.TranslucentActionBar;

public class HomeFragment5_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; null means the bindings were
   * already released.
   */
  private HomeFragment5 target;

  /**
   * Marked for the UI thread because it reads views from the view hierarchy.
   */
  @UiThread
  public HomeFragment5_ViewBinding(HomeFragment5 target, View source) {
    // Stored before any lookup, so if a lookup throws partway, target and the fields assigned so
    // far stay set.
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted description in its message, if the
    // id is missing under source or the view is not the requested class. A layout that lacks any
    // of these ids therefore fails here, at bind time, not later as a NullPointerException.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.ll_My_info = Utils.findRequiredViewAsType(source, R.id.ll_My_info, "field 'll_My_info'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_userLevel = Utils.findRequiredViewAsType(source, R.id.tv_userLevel, "field 'tv_userLevel'", TextView.class);
    target.ll_allOrder = Utils.findRequiredViewAsType(source, R.id.ll_allOrder, "field 'll_allOrder'", LinearLayout.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.ll_three = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    target.ll_four = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'll_four'", LinearLayout.class);
    target.ll_fifth = Utils.findRequiredViewAsType(source, R.id.ll_fifth, "field 'll_fifth'", LinearLayout.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.ll_fund = Utils.findRequiredViewAsType(source, R.id.ll_fund, "field 'll_fund'", LinearLayout.class);
    target.ll_tuiguang = Utils.findRequiredViewAsType(source, R.id.ll_tuiguang, "field 'll_tuiguang'", LinearLayout.class);
    target.ll_sign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
    target.ll_news = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'll_news'", LinearLayout.class);
    target.my_news = Utils.findRequiredViewAsType(source, R.id.my_news, "field 'my_news'", TextView.class);
    target.ll_youhuiquan = Utils.findRequiredViewAsType(source, R.id.ll_youhuiquan, "field 'll_youhuiquan'", LinearLayout.class);
    target.ll_dengji = Utils.findRequiredViewAsType(source, R.id.ll_dengji, "field 'll_dengji'", LinearLayout.class);
    target.ll_kefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'll_kefu'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    // The field name differs from the id name here, and the description uses the field name, so an
    // error message names llZhibo rather than ll_zhibo; tvTuichu and updateAlert work the same
    // way.
    target.llZhibo = Utils.findRequiredViewAsType(source, R.id.ll_zhibo, "field 'llZhibo'", LinearLayout.class);
    target.tvTuichu = Utils.findRequiredViewAsType(source, R.id.tv_tuichu, "field 'tvTuichu'", TextView.class);
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.myScroll, "field 'myScroll'", MyScrollView.class);
    target.tv_home5_level = Utils.findRequiredViewAsType(source, R.id.tv_home5_level, "field 'tv_home5_level'", TextView.class);
    target.ll_attention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'll_attention'", LinearLayout.class);
    target.ll_ptorder = Utils.findRequiredViewAsType(source, R.id.ll_ptorder, "field 'll_ptorder'", LinearLayout.class);
    target.ll_applymerchant = Utils.findRequiredViewAsType(source, R.id.ll_applymerchant, "field 'll_applymerchant'", LinearLayout.class);
    target.tv_applyatatus = Utils.findRequiredViewAsType(source, R.id.tv_applyatatus, "field 'tv_applyatatus'", TextView.class);
    target.ll_JY = Utils.findRequiredViewAsType(source, R.id.ll_JY, "field 'll_JY'", LinearLayout.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    target.tv_four = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tv_four'", TextView.class);
    target.tv_fifth = Utils.findRequiredViewAsType(source, R.id.tv_fifth, "field 'tv_fifth'", TextView.class);
    // Kept as a plain View with no class check, so only a missing id fails here.
    target.updateAlert = Utils.findRequiredView(source, R.id.update_alert, "field 'updateAlert'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local and the field is nulled before clearing, so a repeated
    // call hits the null check and throws instead of clearing twice.
    HomeFragment5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the old view tree, so those views
    // can be collected even if the fragment object lives on; the fields must not be read until a
    // new binding sets them again.
    target.actionbar = null;
    target.ll_My_info = null;
    target.iv_head = null;
    target.tv_userName = null;
    target.tv_userLevel = null;
    target.ll_allOrder = null;
    target.ll_one = null;
    target.ll_two = null;
    target.ll_three = null;
    target.ll_four = null;
    target.ll_fifth = null;
    target.ll_collect = null;
    target.ll_fund = null;
    target.ll_tuiguang = null;
    target.ll_sign = null;
    target.ll_news = null;
    target.my_news = null;
    target.ll_youhuiquan = null;
    target.ll_dengji = null;
    target.ll_kefu = null;
    target.tv_phone = null;
    target.ll_setting = null;
    target.llZhibo = null;
    target.tvTuichu = null;
    target.myScroll = null;
    target.tv_home5_level = null;
    target.ll_attention = null;
    target.ll_ptorder = null;
    target.ll_applymerchant = null;
    target.tv_applyatatus = null;
    target.ll_JY = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.tv_four = null;
    target.tv_fifth = null;
    // This list matches the constructor's assignments one for one; a field added to or removed
    // from one list needs the same change in the other.
    target.updateAlert = null;
  }
}
