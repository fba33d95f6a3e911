/*
 * Looks up GuideLoginActivity's views by resource id, stores them in the activity's fields, and
 * clears them again on unbind. The bound views are the moving background image, the login text,
 * the WeChat and QQ icons, and four LinearLayouts. ButterKnife.bind in the activity's onCreate
 * builds this binding after setContentView, so all eight ids must exist in that layout with the
 * declared types.
 */
package com.sellavel.luckee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.view.movingimg.MovingImageView;

public class GuideLoginActivity_ViewBinding implements Unbinder {
  private GuideLoginActivity target;

  @UiThread
  public GuideLoginActivity_ViewBinding(GuideLoginActivity target) {
    // Searches from the window's decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideLoginActivity_ViewBinding(GuideLoginActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched type throws at bind time, and the message names the field, for
    // example field 'image'.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", MovingImageView.class);
    target.ic_login = Utils.findRequiredViewAsType(source, R.id.ic_login, "field 'ic_login'", TextView.class);
    target.ic_wx = Utils.findRequiredViewAsType(source, R.id.ic_wx, "field 'ic_wx'", ImageView.class);
    target.ic_qq = Utils.findRequiredViewAsType(source, R.id.ic_qq, "field 'ic_qq'", ImageView.class);
    target.ll_forget = Utils.findRequiredViewAsType(source, R.id.ll_forget, "field 'll_forget'", LinearLayout.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.ll_ok = Utils.findRequiredViewAsType(source, R.id.ll_ok, "field 'll_ok'", LinearLayout.class);
    target.ll_third_login = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'll_third_login'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideLoginActivity target = this.target;
    // A second unbind throws instead of passing silently. The target is dropped before the views
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.ic_login = null;
    target.ic_wx = null;
    target.ic_qq = null;
    target.ll_forget = null;
    target.ll_no = null;
    target.ll_ok = null;
    target.ll_third_login = null;
  }
}
