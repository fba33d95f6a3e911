/*
 * Connects HomeFragment1's view fields to a view hierarchy and later releases them. The
 * constructor looks up each id in source and assigns the match to the matching field of target,
 * throwing if a view is missing or has the wrong type. unbind nulls those same fields and drops
 * target, so the fragment holds no views afterwards and a second unbind fails.
 */
package com.sellavel.luckee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellavel.luckee.R;

public class HomeFragment1_ViewBinding implements Unbinder {
  private HomeFragment1 target;

  @UiThread
  public HomeFragment1_ViewBinding(HomeFragment1 target, View source) {
    this.target = target;

    // Looked up as a plain View with no type check, unlike the other fields, which are cast to a
    // required class.
    target.v_statusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'v_statusbar'");
    // The quoted field name is only used in the error message when the id is missing or the type
    // does not match.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.home1_title = Utils.findRequiredViewAsType(source, R.id.home1_title, "field 'home1_title'", RelativeLayout.class);
    target.iv_dw = Utils.findRequiredViewAsType(source, R.id.iv_dw, "field 'iv_dw'", ImageView.class);
    target.ic_new = Utils.findRequiredViewAsType(source, R.id.ic_new, "field 'ic_new'", ImageView.class);
    target.ic_news_dot = Utils.findRequiredViewAsType(source, R.id.ic_news_dot, "field 'ic_news_dot'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.img_float = Utils.findRequiredViewAsType(source, R.id.img_float, "field 'img_float'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local variable so the fields can still be cleared after this.target is set to
    // null.
    HomeFragment1 target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the fragment no longer points at a discarded
    // hierarchy.
    target.v_statusbar = null;
    target.tvCity = null;
    target.ll_search = null;
    target.tv_search = null;
    target.mRefreshLayout = null;
    target.home1_title = null;
    target.iv_dw = null;
    target.ic_new = null;
    target.ic_news_dot = null;
    target.recycler = null;
    target.img_float = null;
  }
}
