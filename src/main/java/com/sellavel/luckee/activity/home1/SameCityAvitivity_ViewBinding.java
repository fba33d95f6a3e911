/*
 * Wires SameCityAvitivity's views and clicks. The constructor finds each id under the source root
 * and stores the typed views in the activity's fields. On seven clickable views it attaches a
 * DebouncingOnClickListener that forwards to target.onViewClicked. The binder keeps those seven
 * views in its own fields, so unbind can detach their listeners after clearing the activity's
 * fields.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellavel.luckee.R;

public class SameCityAvitivity_ViewBinding implements Unbinder {
  private SameCityAvitivity target;

  /**
   * Raw view references kept only so unbind can remove each click listener. tvSearchView has no
   * matching activity field.
   */
  private View llHome2ChosediscView;
  private View item1View;
  private View item2View;
  private View item3View;
  private View item4View;
  private View llBackView;
  private View tvSearchView;

  @UiThread
  public SameCityAvitivity_ViewBinding(SameCityAvitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SameCityAvitivity_ViewBinding(final SameCityAvitivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rl_type = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rl_type'", RecyclerView.class);
    target.tvHomeDisctr = Utils.findRequiredViewAsType(source, R.id.tv_home2_disctr, "field 'tvHomeDisctr'", TextView.class);
    // findRequiredView fetches the untyped view first, so the same instance can get both the typed
    // field and the click listener. The description string names the field and the method for the
    // error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_home2_chosedisc, "field 'llHomeChosedisc' and method 'onViewClicked'");
    target.llHomeChosedisc = Utils.castView(view, R.id.ll_home2_chosedisc, "field 'llHomeChosedisc'", LinearLayout.class);
    llHome2ChosediscView = view;
    // A debounced click is ignored while an earlier debounced click is still pending on the main
    // thread, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler_product = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'recycler_product'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item1, "field 'item1' and method 'onViewClicked'");
    target.item1 = Utils.castView(view, R.id.item1, "field 'item1'", TextView.class);
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item2, "field 'item2' and method 'onViewClicked'");
    target.item2 = Utils.castView(view, R.id.item2, "field 'item2'", TextView.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "field 'item3' and method 'onViewClicked'");
    target.item3 = Utils.castView(view, R.id.item3, "field 'item3'", TextView.class);
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "field 'item4' and method 'onViewClicked'");
    target.item4 = Utils.castView(view, R.id.item4, "field 'item4'", TextView.class);
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_state is stored as a plain View, with no type check and no click handler.
    target.tv_state = Utils.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here. The description names just the method, since no activity
    // field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SameCityAvitivity target = this.target;
    // A second unbind throws. After this check, the activity's fields are nulled first and the
    // listeners removed second.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rl_type = null;
    target.tvHomeDisctr = null;
    target.llHomeChosedisc = null;
    target.recycler_product = null;
    target.emptyLayout = null;
    target.tv_msg = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.tv_state = null;
    target.ll_back = null;

    // Setting each listener to null removes the anonymous listener from the view, and with it the
    // captured reference to the activity.
    llHome2ChosediscView.setOnClickListener(null);
    llHome2ChosediscView = null;
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
