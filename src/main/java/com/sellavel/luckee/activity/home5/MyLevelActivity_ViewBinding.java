/*
 * Connects each view field of MyLevelActivity to its view in the layout and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view; the two-argument
 * one accepts any root view. Each lookup goes through findRequiredViewAsType, which in ButterKnife
 * throws when the id is missing or the view has another type, naming the field by the given
 * description. All thirteen @BindView fields of MyLevelActivity are set here and set to null in
 * unbind.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

public class MyLevelActivity_ViewBinding implements Unbinder {
  private MyLevelActivity target;

  @UiThread
  public MyLevelActivity_ViewBinding(MyLevelActivity target) {
    // The decor view is the window's root, so any view in the activity's content can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLevelActivity_ViewBinding(MyLevelActivity target, View source) {
    this.target = target;

    target.tvMylevelName = Utils.findRequiredViewAsType(source, R.id.tv_mylevel_name, "field 'tvMylevelName'", TextView.class);
    target.tvMylevelLevel = Utils.findRequiredViewAsType(source, R.id.tv_mylevel_level, "field 'tvMylevelLevel'", TextView.class);
    target.progressBar04Id = Utils.findRequiredViewAsType(source, R.id.progressBar04_id, "field 'progressBar04Id'", ProgressBar.class);
    target.tvMylevelProgress = Utils.findRequiredViewAsType(source, R.id.tv_mylevel_progress, "field 'tvMylevelProgress'", TextView.class);
    target.tvMylevelPower = Utils.findRequiredViewAsType(source, R.id.tv_mylevel_power, "field 'tvMylevelPower'", TextView.class);
    target.ryMylevelPrivilege = Utils.findRequiredViewAsType(source, R.id.ry_mylevel_privilege, "field 'ryMylevelPrivilege'", MyRecyclerView.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.tvMylevelPower2 = Utils.findRequiredViewAsType(source, R.id.tv_mylevel_power2, "field 'tvMylevelPower2'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.tv_nextlevel = Utils.findRequiredViewAsType(source, R.id.tv_nextlevel, "field 'tv_nextlevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLevelActivity target = this.target;
    // A second unbind call finds target already null and throws, so bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding; it must not
    // touch these views afterwards.
    target.tvMylevelName = null;
    target.tvMylevelLevel = null;
    target.progressBar04Id = null;
    target.tvMylevelProgress = null;
    target.tvMylevelPower = null;
    target.ryMylevelPrivilege = null;
    target.rlSign = null;
    target.rlShare = null;
    target.rlPay = null;
    target.userHead = null;
    target.tvMylevelPower2 = null;
    target.actionbar = null;
    target.tv_nextlevel = null;
  }
}
