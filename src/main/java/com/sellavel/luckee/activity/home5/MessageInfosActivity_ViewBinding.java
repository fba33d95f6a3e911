/*
 * Looks up MessageInfosActivity's action bar and recyclerWuliu list by layout id and stores them
 * in its fields, then nulls them on unbind. unbind may run only once, because a second call finds
 * target null and throws.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class MessageInfosActivity_ViewBinding implements Unbinder {
  private MessageInfosActivity target;

  @UiThread
  public MessageInfosActivity_ViewBinding(MessageInfosActivity target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's
    // content is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageInfosActivity_ViewBinding(MessageInfosActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.recyclerWuliu = Utils.findRequiredViewAsType(source, R.id.recycler_wuliu, "field 'recyclerWuliu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageInfosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.recyclerWuliu = null;
  }
}
