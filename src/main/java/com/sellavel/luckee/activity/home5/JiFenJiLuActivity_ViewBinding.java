/*
 * Looks up the action bar, list, empty view and SmartRefreshLayout of JiFenJiLuActivity by id and
 * assigns them to its package-visible fields, then nulls all four on unbind. tv_empty is bound as
 * a plain View with no type check, while the other three are checked against their declared types.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class JiFenJiLuActivity_ViewBinding implements Unbinder {
  private JiFenJiLuActivity target;

  @UiThread
  public JiFenJiLuActivity_ViewBinding(JiFenJiLuActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiFenJiLuActivity_ViewBinding(JiFenJiLuActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiFenJiLuActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.recycler = null;
    target.tv_empty = null;
    target.mRefreshLayout = null;
  }
}
