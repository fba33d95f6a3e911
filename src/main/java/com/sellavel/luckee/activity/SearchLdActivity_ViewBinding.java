/*
 * Binds a SearchLdActivity to its layout: the constructor looks up twelve views by id and stores
 * them in the activity's fields, and unbind() nulls them again. Only img_clean gets a click
 * listener here, a debouncing one that calls the activity's clean method. The search and back
 * buttons are wired by the activity itself in initview. The one-argument constructor searches from
 * the window's decor view, so setContentView must already have run.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.FluidLayout;

public class SearchLdActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() clears it. That null is how a repeated unbind() call
   * is detected.
   */
  private SearchLdActivity target;

  /**
   * Kept only so unbind() can detach the clean button's listener after the activity's field has
   * been nulled.
   */
  private View view2131296674;

  @UiThread
  public SearchLdActivity_ViewBinding(SearchLdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLdActivity_ViewBinding(final SearchLdActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView lookup throws if the layout lacks the id. The quoted text only labels
    // that exception's message.
    target.statusview = Utils.findRequiredView(source, R.id.statusview, "field 'statusview'");
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.recyclerRemen = Utils.findRequiredViewAsType(source, R.id.recycler_remen, "field 'recyclerRemen'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_clean, "field 'img_clean' and method 'clean'");
    target.img_clean = Utils.castView(view, R.id.img_clean, "field 'img_clean'", ImageView.class);
    view2131296674 = view;
    // Butter Knife's debouncing listener ignores a click that arrives while another debounced
    // click is still being handled in the same main-loop pass. It forwards the accepted click to
    // clean.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clean(p0);
      }
    });
    target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
    target.llSearchlist = Utils.findRequiredViewAsType(source, R.id.ll_searchlist, "field 'llSearchlist'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llSearchTop = Utils.findRequiredViewAsType(source, R.id.ll_search_top, "field 'llSearchTop'", LinearLayout.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.fluid_layout = Utils.findRequiredViewAsType(source, R.id.fluid_layout, "field 'fluid_layout'", FluidLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLdActivity target = this.target;
    // Calling unbind() a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusview = null;
    target.llBack = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.recyclerRemen = null;
    target.img_clean = null;
    target.recycler1 = null;
    target.llSearchlist = null;
    target.tvEmpty = null;
    target.llSearchTop = null;
    target.recycler2 = null;
    target.fluid_layout = null;

    // Removing the listener releases the anonymous listener and its reference to the activity.
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
  }
}
