/*
 * Looks up each bound view by its id in a source view and stores it in the matching field of
 * QianBaiHuiActivity; findRequiredView and findRequiredViewAsType fail with an exception naming
 * the field when a view is missing or has the wrong type. unbind later clears all those fields and
 * its own target reference.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.MyRecyclerView;
import com.youth.banner.Banner;

public class QianBaiHuiActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the bindings were already released.
   */
  private QianBaiHuiActivity target;

  @UiThread
  public QianBaiHuiActivity_ViewBinding(QianBaiHuiActivity target) {
    // Uses the window's decor view as the source, so the lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QianBaiHuiActivity_ViewBinding(QianBaiHuiActivity target, View source) {
    this.target = target;

    target.v_statusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'v_statusbar'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", MyRecyclerView.class);
    target.lay_actionbar_left = Utils.findRequiredViewAsType(source, R.id.lay_actionbar_left, "field 'lay_actionbar_left'", RelativeLayout.class);
    target.rl_item1 = Utils.findRequiredViewAsType(source, R.id.rl_item1, "field 'rl_item1'", RelativeLayout.class);
    target.tv_text1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tv_text1'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.rl_item2 = Utils.findRequiredViewAsType(source, R.id.rl_item2, "field 'rl_item2'", RelativeLayout.class);
    target.tv_text2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tv_text2'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_headtype = Utils.findRequiredViewAsType(source, R.id.ll_headtype, "field 'll_headtype'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QianBaiHuiActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is set back to null so the activity no longer holds references to views
    // after unbinding.
    target.v_statusbar = null;
    target.banner = null;
    target.recycler = null;
    target.lay_actionbar_left = null;
    target.rl_item1 = null;
    target.tv_text1 = null;
    target.line1 = null;
    target.rl_item2 = null;
    target.tv_text2 = null;
    target.line2 = null;
    target.ll_search = null;
    target.ll_headtype = null;
    target.emptyLayout = null;
  }
}
