/*
 * Looks up MymsgSysinfoActivity's annotated views under a root view, assigns them to its fields,
 * and routes taps on the delete text to its Click method; unbind undoes all of it. The
 * one-argument constructor uses the window's decor view as that root. Every lookup is required, so
 * a layout lacking any of these ids fails at bind time instead of leaving a null field.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MymsgSysinfoActivity_ViewBinding implements Unbinder {
  private MymsgSysinfoActivity target;

  /**
   * Held apart from target's field so unbind can still remove the click listener after that field
   * is nulled.
   */
  private View viewSysinfolistDel;

  @UiThread
  public MymsgSysinfoActivity_ViewBinding(MymsgSysinfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MymsgSysinfoActivity_ViewBinding(final MymsgSysinfoActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.rySysinfolist = Utils.findRequiredViewAsType(source, R.id.ry_sysinfolist, "field 'rySysinfolist'", SwipeMenuRecyclerView.class);
    target.checkSysinfolist = Utils.findRequiredViewAsType(source, R.id.check_sysinfolist, "field 'checkSysinfolist'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_sysinfolist_del, "field 'tvSysinfolistDel' and method 'Click'");
    target.tvSysinfolistDel = Utils.castView(view, R.id.tv_sysinfolist_del, "field 'tvSysinfolistDel'", TextView.class);
    viewSysinfolistDel = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an accepted one, so a
    // fast double tap calls Click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Click(clicked);
      }
    });
    target.rl_sysinfolist_del = Utils.findRequiredViewAsType(source, R.id.rl_sysinfolist_del, "field 'rl_sysinfolist_del'", RelativeLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_right, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MymsgSysinfoActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.rySysinfolist = null;
    target.checkSysinfolist = null;
    target.tvSysinfolistDel = null;
    target.rl_sysinfolist_del = null;
    target.tvEdit = null;

    viewSysinfolistDel.setOnClickListener(null);
    viewSysinfolistDel = null;
  }
}
