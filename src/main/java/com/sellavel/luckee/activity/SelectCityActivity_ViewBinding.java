/*
 * Butter Knife view binding for SelectCityActivity. The constructor finds four required views by
 * id and stores them in the activity's fields. Three fields have names that differ from their ids:
 * tv_current is bound from tv_sc_city_current, recyclerView from rv_sc_city and ll_index from
 * ll_sc_city_index. unbind nulls all four fields and works only once, and a missing id or a wrong
 * view type fails at bind time.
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

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    // A field name and its id must be changed together here, or the binding no longer matches.
    target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_sc_city_current, "field 'tv_current'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sc_city, "field 'recyclerView'", RecyclerView.class);
    target.ll_index = Utils.findRequiredViewAsType(source, R.id.ll_sc_city_index, "field 'll_index'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor so the activity stops holding its views.
    target.actionbar = null;
    target.tv_current = null;
    target.recyclerView = null;
    target.ll_index = null;
  }
}
