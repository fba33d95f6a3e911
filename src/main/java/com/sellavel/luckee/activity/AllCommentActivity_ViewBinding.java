/*
 * Fills the all-comments screen's view fields from its layout and clears them on unbind. The
 * constructor finds each view by resource id under a root view and checks its class before it
 * assigns the activity's field; unbind() nulls every one of those fields and may be called only
 * once.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class AllCommentActivity_ViewBinding implements Unbinder {
  private AllCommentActivity target;

  @UiThread
  public AllCommentActivity_ViewBinding(AllCommentActivity target) {
    // Searches the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong class, throws an IllegalStateException naming the quoted
   * field.
   */
  @UiThread
  public AllCommentActivity_ViewBinding(AllCommentActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    // The resource id is recycler_View, with a capital V, while the field is recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_good = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tv_good'", TextView.class);
    target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tv_middle'", TextView.class);
    target.tv_bad = Utils.findRequiredViewAsType(source, R.id.tv_bad, "field 'tv_bad'", TextView.class);
    target.tv_haveImg = Utils.findRequiredViewAsType(source, R.id.tv_haveImg, "field 'tv_haveImg'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCommentActivity target = this.target;
    // A second unbind() fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.recyclerView = null;
    target.tv_all = null;
    target.tv_good = null;
    target.tv_middle = null;
    target.tv_bad = null;
    target.tv_haveImg = null;
    target.emptyLayout = null;
    target.tv_msg = null;
  }
}
