/*
 * A ButterKnife view binder for CardChongZhiActivity that assigns its action bar and two text
 * views from a root view and sets them back to null on unbind. A missing or mistyped id throws
 * during construction, and a second unbind throws IllegalStateException because target is cleared
 * first.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class CardChongZhiActivity_ViewBinding implements Unbinder {
  private CardChongZhiActivity target;

  @UiThread
  public CardChongZhiActivity_ViewBinding(CardChongZhiActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardChongZhiActivity_ViewBinding(CardChongZhiActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.tv_camera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tv_camera'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardChongZhiActivity target = this.target;
    // This guard stops unbind from running twice after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tv_camera = null;
    target.tv_next = null;
  }
}
