/*
 * Butter Knife view binding for SettingActivity. The constructor finds 21 required views by id in
 * the root view, all but one of them TextView, LinearLayout or the action bar, and stores them in
 * same-named fields. unbind nulls the same 21 fields and can run only once. A missing id or a view
 * of another class makes binding fail, so the layout and this mapping must change together.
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
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.TranslucentActionBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on unbind; null marks the bindings as cleared.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so all 21 ids must be in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    // circleImageView must be a CircleImageView, not a plain ImageView.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_bound = Utils.findRequiredViewAsType(source, R.id.tv_bound, "field 'tv_bound'", TextView.class);
    target.tv_jiaoyi = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyi, "field 'tv_jiaoyi'", TextView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.ll_bound = Utils.findRequiredViewAsType(source, R.id.ll_bound, "field 'll_bound'", LinearLayout.class);
    target.ll_set_jiaoxi = Utils.findRequiredViewAsType(source, R.id.ll_set_jiaoxi, "field 'll_set_jiaoxi'", LinearLayout.class);
    target.ll_change_jiaoyi = Utils.findRequiredViewAsType(source, R.id.ll_change_jiaoyi, "field 'll_change_jiaoyi'", LinearLayout.class);
    target.ll_change_pwd = Utils.findRequiredViewAsType(source, R.id.ll_change_pwd, "field 'll_change_pwd'", LinearLayout.class);
    target.tv_out = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tv_out'", TextView.class);
    // llForgetJiaoyi and llClear use camel-case field names but are bound from ids
    // ll_forget_jiaoyi and ll_clear.
    target.llForgetJiaoyi = Utils.findRequiredViewAsType(source, R.id.ll_forget_jiaoyi, "field 'llForgetJiaoyi'", LinearLayout.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    target.ll_yijian = Utils.findRequiredViewAsType(source, R.id.ll_yijian, "field 'll_yijian'", LinearLayout.class);
    target.ll_third_author = Utils.findRequiredViewAsType(source, R.id.ll_third_author, "field 'll_third_author'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 21 fields set in the constructor is nulled here; a field added above needs a
    // matching line here.
    target.actionbar = null;
    target.circleImageView = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_address = null;
    target.tv_bound = null;
    target.tv_jiaoyi = null;
    target.root_layout = null;
    target.ll_head = null;
    target.ll_name = null;
    target.ll_sex = null;
    target.ll_address = null;
    target.ll_bound = null;
    target.ll_set_jiaoxi = null;
    target.ll_change_jiaoyi = null;
    target.ll_change_pwd = null;
    target.tv_out = null;
    target.llForgetJiaoyi = null;
    target.llClear = null;
    target.ll_yijian = null;
    target.ll_third_author = null;
  }
}
