/*
 * Fills HomeFragment3's view fields from an inflated layout by id and clears them again on unbind.
 * The constructor looks up each view once; a missing id or a view of the wrong type makes
 * findRequiredViewAsType throw, and the quoted field name goes into that error. unbind must run
 * once, after which the binder keeps no reference to the fragment.
 */
package com.sellavel.luckee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

public class HomeFragment3_ViewBinding implements Unbinder {
  private HomeFragment3 target;

  @UiThread
  public HomeFragment3_ViewBinding(HomeFragment3 target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.exListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'exListView'", ExpandableListView.class);
    // The field cb_check_all is bound to the all_chekbox id, the same layout id that
    // HomeFragment31 uses for its select-all box.
    target.cb_check_all = Utils.findRequiredViewAsType(source, R.id.all_chekbox, "field 'cb_check_all'", CheckBox.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_go_to_pay = Utils.findRequiredViewAsType(source, R.id.tv_go_to_pay, "field 'tv_go_to_pay'", TextView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.tv_sc = Utils.findRequiredViewAsType(source, R.id.tv_sc, "field 'tv_sc'", TextView.class);
    target.tv_clo = Utils.findRequiredViewAsType(source, R.id.tv_clo, "field 'tv_clo'", TextView.class);
    target.lay = Utils.findRequiredViewAsType(source, R.id.lay, "field 'lay'", LinearLayout.class);
    // recy_group needs the custom MyRecyclerView type, so a plain RecyclerView under this id fails
    // the type check.
    target.recy_group = Utils.findRequiredViewAsType(source, R.id.recy_group, "field 'recy_group'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment3 target = this.target;
    // A second unbind throws IllegalStateException, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.exListView = null;
    target.cb_check_all = null;
    target.tv_total_price = null;
    target.tv_delete = null;
    target.tv_go_to_pay = null;
    target.empty_layout = null;
    target.tv_sc = null;
    target.tv_clo = null;
    target.lay = null;
    target.recy_group = null;
  }
}
