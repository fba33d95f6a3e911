/*
 * Looks up the three views GetLiveListActivity marks with @BindView in a given root view and
 * assigns them to its fields, then clears those fields again on unbind.
 */
package com.sellavel.luckee.LiveStream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

public class GetLiveListActivity_ViewBinding implements Unbinder {
  private GetLiveListActivity target;

  @UiThread
  public GetLiveListActivity_ViewBinding(GetLiveListActivity target) {
    // With no root given, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetLiveListActivity_ViewBinding(GetLiveListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.recyclerLivelist = Utils.findRequiredViewAsType(source, R.id.recycler_livelist, "field 'recyclerLivelist'", MyRecyclerView.class);
    target.recycler_livelists = Utils.findRequiredViewAsType(source, R.id.recycler_livelists, "field 'recycler_livelists'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetLiveListActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.recyclerLivelist = null;
    target.recycler_livelists = null;
  }
}
