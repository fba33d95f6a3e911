/*
 * Binds each view field of SignInActivity to its layout id, and clears the fields again on unbind.
 * The one-argument constructor looks views up under the activity's decor view; the two-argument
 * one searches any given root. Each required lookup fails with the quoted field description if the
 * id is missing or has the wrong type. unbind nulls every field and the stored target, so a second
 * call throws.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.uitls.MyGridview;
import com.sellavel.luckee.view.CircleImageView;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the window's decor view, so the layout must already be set, as SignInActivity does
    // before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // v_statusbar is bound as a plain View with no cast; every other field is cast to its declared
    // widget type.
    target.v_statusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'v_statusbar'");
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.iv_zuo = Utils.findRequiredViewAsType(source, R.id.iv_m_zuo, "field 'iv_zuo'", ImageView.class);
    target.iv_you = Utils.findRequiredViewAsType(source, R.id.iv_m_you, "field 'iv_you'", ImageView.class);
    target.tv_signStatus = Utils.findRequiredViewAsType(source, R.id.tv_signStatus, "field 'tv_signStatus'", TextView.class);
    target.tv_allSignNum = Utils.findRequiredViewAsType(source, R.id.signin_num, "field 'tv_allSignNum'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", MyGridview.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.tv_jingyan = Utils.findRequiredViewAsType(source, R.id.tv_jingyan, "field 'tv_jingyan'", TextView.class);
    target.rl_sign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rl_sign'", RelativeLayout.class);
    target.signin_headimg = Utils.findRequiredViewAsType(source, R.id.signin_headimg, "field 'signin_headimg'", CircleImageView.class);
    target.signin_username = Utils.findRequiredViewAsType(source, R.id.signin_username, "field 'signin_username'", TextView.class);
    target.signin_topdate = Utils.findRequiredViewAsType(source, R.id.signin_topdate, "field 'signin_topdate'", TextView.class);
    target.signin_jifennum = Utils.findRequiredViewAsType(source, R.id.signin_jifennum, "field 'signin_jifennum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A null target means unbind already ran; the exception reports that instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_statusbar = null;
    target.ll_back = null;
    target.ll_right = null;
    target.iv_zuo = null;
    target.iv_you = null;
    target.tv_signStatus = null;
    target.tv_allSignNum = null;
    target.gridView = null;
    target.tv_jifen = null;
    target.tv_jingyan = null;
    target.rl_sign = null;
    target.signin_headimg = null;
    target.signin_username = null;
    target.signin_topdate = null;
    target.signin_jifennum = null;
  }
}
