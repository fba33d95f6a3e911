/*
 * Binds LingQuYHQActivity's three views (tv_out, tv_next and recycler) from a source view using
 * required ButterKnife lookups, and unbind() nulls them again. A second unbind() throws because
 * target is already null.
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

public class LingQuYHQActivity_ViewBinding implements Unbinder {
  private LingQuYHQActivity target;

  @UiThread
  public LingQuYHQActivity_ViewBinding(LingQuYHQActivity target) {
    // Searches the whole window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LingQuYHQActivity_ViewBinding(LingQuYHQActivity target, View source) {
    this.target = target;

    target.tv_out = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tv_out'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LingQuYHQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, which makes any later unbind() call fail.
    this.target = null;

    target.tv_out = null;
    target.tv_next = null;
    target.recycler = null;
  }
}
