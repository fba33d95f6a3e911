/*
 * Wires three views from the activity's layout into its fields and clears them again. The
 * constructor looks up each id under a root view and casts it to the field's type, and unbind
 * drops those references, which it may do only once.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;

public class GoodsCanShuActivity_ViewBinding implements Unbinder {
  private GoodsCanShuActivity target;

  @UiThread
  public GoodsCanShuActivity_ViewBinding(GoodsCanShuActivity target) {
    // The window's decor view holds these ids only after the activity has set its content view, so
    // this form must be used after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsCanShuActivity_ViewBinding(GoodsCanShuActivity target, View source) {
    this.target = target;

    target.tvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
    target.rlCanshu = Utils.findRequiredViewAsType(source, R.id.rl_canshu, "field 'rlCanshu'", RecyclerView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCanShuActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOut = null;
    target.rlCanshu = null;
    target.tvNext = null;
  }
}
