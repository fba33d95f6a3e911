/*
 * Looks up GuideActivity's ViewPager and four ImageViews by resource id and writes them into the
 * activity's fields. unbind later clears those fields and the stored target.
 */
package com.sellavel.luckee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // With no source given, the search starts at the window's decor view, so this runs only after
    // the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time, naming the field, if the id is absent from the tree or the
    // view has a different type.
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.iv_sign_one = Utils.findRequiredViewAsType(source, R.id.iv_sign_one, "field 'iv_sign_one'", ImageView.class);
    target.iv_sign_two = Utils.findRequiredViewAsType(source, R.id.iv_sign_two, "field 'iv_sign_two'", ImageView.class);
    target.iv_sign_three = Utils.findRequiredViewAsType(source, R.id.iv_sign_three, "field 'iv_sign_three'", ImageView.class);
    target.iv_sign_four = Utils.findRequiredViewAsType(source, R.id.iv_sign_four, "field 'iv_sign_four'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind fails loudly instead of passing silently. The target is cleared first, so
    // the binding keeps no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.iv_sign_one = null;
    target.iv_sign_two = null;
    target.iv_sign_three = null;
    target.iv_sign_four = null;
  }
}
