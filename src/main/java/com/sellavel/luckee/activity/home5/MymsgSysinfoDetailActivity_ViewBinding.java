/*
 * Looks up MymsgSysinfoDetailActivity's six annotated views under a root view and assigns them to
 * its fields; unbind sets each back to null. Unlike the list screen's binding, no click listener
 * is attached. Every lookup is required, so a layout lacking one of these ids fails at bind time.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class MymsgSysinfoDetailActivity_ViewBinding implements Unbinder {
  private MymsgSysinfoDetailActivity target;

  @UiThread
  public MymsgSysinfoDetailActivity_ViewBinding(MymsgSysinfoDetailActivity target) {
    // The window's decor view is the search root, so the ids can sit anywhere in the screen's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MymsgSysinfoDetailActivity_ViewBinding(MymsgSysinfoDetailActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.tvSysinfotype = Utils.findRequiredViewAsType(source, R.id.tv_sysinfotype, "field 'tvSysinfotype'", TextView.class);
    // line is taken as a plain View, so no type check is made for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvSysinfodetail = Utils.findRequiredViewAsType(source, R.id.tv_sysinfodetail, "field 'tvSysinfodetail'", TextView.class);
    target.tvSysinfodetailSender = Utils.findRequiredViewAsType(source, R.id.tv_sysinfodetail_sender, "field 'tvSysinfodetailSender'", TextView.class);
    target.tvSysinfodetailTime = Utils.findRequiredViewAsType(source, R.id.tv_sysinfodetail_time, "field 'tvSysinfodetailTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MymsgSysinfoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw at the check above.
    this.target = null;

    target.actionbar = null;
    target.tvSysinfotype = null;
    target.line = null;
    target.tvSysinfodetail = null;
    target.tvSysinfodetailSender = null;
    target.tvSysinfodetailTime = null;
  }
}
