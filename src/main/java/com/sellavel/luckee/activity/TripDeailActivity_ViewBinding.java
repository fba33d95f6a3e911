/*
 * Binds TripDeailActivity's eight annotated view fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, and unbind may
 * run only once.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.youth.banner.Banner;

public class TripDeailActivity_ViewBinding implements Unbinder {
  private TripDeailActivity target;

  @UiThread
  public TripDeailActivity_ViewBinding(TripDeailActivity target) {
    // Searches the whole window, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripDeailActivity_ViewBinding(TripDeailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_opentime = Utils.findRequiredViewAsType(source, R.id.tv_opentime, "field 'tv_opentime'", TextView.class);
    target.wb_des = Utils.findRequiredViewAsType(source, R.id.wb_des, "field 'wb_des'", WebView.class);
    target.tv_ly_booking = Utils.findRequiredViewAsType(source, R.id.tv_ly_booking, "field 'tv_ly_booking'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripDeailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to these views.
    target.actionbar = null;
    target.recycler = null;
    target.tv_address = null;
    target.tv_des = null;
    target.banner = null;
    target.tv_opentime = null;
    target.wb_des = null;
    target.tv_ly_booking = null;
  }
}
