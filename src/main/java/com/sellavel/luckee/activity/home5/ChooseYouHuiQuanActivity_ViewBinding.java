/*
 * Binds three views of ChooseYouHuiQuanActivity, a RecyclerView, a Button and a TextView, onto its
 * fields by resource id, and sets them back to null on unbind. Each lookup is required and checked
 * against its type, so binding must happen after the activity's layout is set, or ButterKnife
 * throws for the missing or mistyped view.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;

public class ChooseYouHuiQuanActivity_ViewBinding implements Unbinder {
  private ChooseYouHuiQuanActivity target;

  @UiThread
  public ChooseYouHuiQuanActivity_ViewBinding(ChooseYouHuiQuanActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseYouHuiQuanActivity_ViewBinding(ChooseYouHuiQuanActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.btn_queding = Utils.findRequiredViewAsType(source, R.id.btn_queding, "field 'btn_queding'", Button.class);
    target.rl_max = Utils.findRequiredViewAsType(source, R.id.rl_max, "field 'rl_max'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseYouHuiQuanActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.btn_queding = null;
    target.rl_max = null;
  }
}
