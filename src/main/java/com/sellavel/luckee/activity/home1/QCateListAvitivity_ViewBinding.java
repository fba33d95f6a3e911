/*
 * Binds the layout's views to the activity's @BindView fields and clears them again. The
 * one-argument constructor looks them up in the window's decor view. Each lookup is required, so a
 * missing id or a view of the wrong class fails at bind time with the field's name in the message.
 * unbind nulls all fifteen fields once, and a second call throws IllegalStateException.
 */
package com.sellavel.luckee.activity.home1;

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

import com.sellavel.luckee.R;
import com.yan.pullrefreshlayout.PullRefreshLayout;

public class QCateListAvitivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private QCateListAvitivity target;

  @UiThread
  public QCateListAvitivity_ViewBinding(QCateListAvitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QCateListAvitivity_ViewBinding(QCateListAvitivity target, View source) {
    this.target = target;

    // vStatusbar is only used as a View, so its lookup checks no class; the other lookups are
    // checked against their declared types.
    target.vStatusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'vStatusbar'");
    target.imgTitleBack = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'imgTitleBack'", ImageView.class);
    target.tvTitleBack = Utils.findRequiredViewAsType(source, R.id.tv_title_back, "field 'tvTitleBack'", TextView.class);
    target.rlTitleBack = Utils.findRequiredViewAsType(source, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    target.imgTitleSearch = Utils.findRequiredViewAsType(source, R.id.img_title_search, "field 'imgTitleSearch'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvPaixuAll = Utils.findRequiredViewAsType(source, R.id.tv_paixu_all, "field 'tvPaixuAll'", TextView.class);
    target.tvPaixuSale = Utils.findRequiredViewAsType(source, R.id.tv_paixu_sale, "field 'tvPaixuSale'", TextView.class);
    target.tvPaixuPrice = Utils.findRequiredViewAsType(source, R.id.tv_paixu_price, "field 'tvPaixuPrice'", TextView.class);
    target.imgPrice = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'imgPrice'", ImageView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvPaixuDistance = Utils.findRequiredViewAsType(source, R.id.tv_paixu_distance, "field 'tvPaixuDistance'", TextView.class);
    target.rySamecity = Utils.findRequiredViewAsType(source, R.id.ry_samecity, "field 'rySamecity'", RecyclerView.class);
    target.pulltorefrash = Utils.findRequiredViewAsType(source, R.id.pulltorefrash, "field 'pulltorefrash'", PullRefreshLayout.class);
    target.tv_searchname = Utils.findRequiredViewAsType(source, R.id.tv_searchname, "field 'tv_searchname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QCateListAvitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later call fails the check
    // above.
    this.target = null;

    target.vStatusbar = null;
    target.imgTitleBack = null;
    target.tvTitleBack = null;
    target.rlTitleBack = null;
    target.imgTitleSearch = null;
    target.rlSearch = null;
    target.tvPaixuAll = null;
    target.tvPaixuSale = null;
    target.tvPaixuPrice = null;
    target.imgPrice = null;
    target.llPrice = null;
    target.tvPaixuDistance = null;
    target.rySamecity = null;
    target.pulltorefrash = null;
    target.tv_searchname = null;
  }
}
