/*
 * Connects F5MyInviteActivity's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor searches from the window's decor view, so it must run after
 * setContentView. Each lookup uses findRequiredViewAsType, which throws if the id is absent or the
 * view has the wrong type. unbind nulls every field and can succeed only once.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class F5MyInviteActivity_ViewBinding implements Unbinder {
  
  private F5MyInviteActivity target;

  @UiThread
  public F5MyInviteActivity_ViewBinding(F5MyInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public F5MyInviteActivity_ViewBinding(F5MyInviteActivity target, View source) {
    this.target = target;

    // The quoted field description is what appears in the error message if this id is missing from
    // the layout.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_shouyi = Utils.findRequiredViewAsType(source, R.id.tv_shouyi, "field 'tv_shouyi'", TextView.class);
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
    target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    target.iv_qq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'iv_qq'", ImageView.class);
    target.iv_wxcicle = Utils.findRequiredViewAsType(source, R.id.iv_wxcicle, "field 'iv_wxcicle'", ImageView.class);
    target.iv_qone = Utils.findRequiredViewAsType(source, R.id.iv_qone, "field 'iv_qone'", ImageView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.img_invite = Utils.findRequiredViewAsType(source, R.id.img_invite, "field 'img_invite'", ImageView.class);
    target.iv_img_top = Utils.findRequiredViewAsType(source, R.id.iv_img_top, "field 'iv_img_top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    F5MyInviteActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.actionbar = null;
    target.recycler = null;
    target.emptyLayout = null;
    target.tv_num = null;
    target.tv_shouyi = null;
    target.tv_url = null;
    target.iv_wx = null;
    target.iv_qq = null;
    target.iv_wxcicle = null;
    target.iv_qone = null;
    target.tv_share = null;
    target.img_invite = null;
    target.iv_img_top = null;
  }
}
