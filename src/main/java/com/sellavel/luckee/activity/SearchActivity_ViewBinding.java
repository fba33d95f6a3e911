/*
 * Binds a SearchActivity to its layout: the constructor looks up each view by id, stores it in the
 * activity's fields and attaches click handlers, and unbind() undoes all of it. The one-argument
 * constructor searches from the window's decor view, so the activity's content view must already
 * be set. Three views get debouncing click listeners that forward to the activity's clean, search
 * and back methods. Those same three views are also kept in this object so unbind() can detach
 * their listeners after the activity's fields have been nulled.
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

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs. unbind() then sets it to null, and that null is
   * how a second unbind() call is detected.
   */
  private SearchActivity target;

  /**
   * This view is kept only so unbind() can remove its click listener. The activity's field for it
   * has already been nulled by then.
   */
  private View view2131296674;

  private View view2131298017;

  private View view2131296898;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searching from the decor view covers everything inside the window, including the layout
    // inflated by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id. The description string is
    // only used in that exception's message.
    target.statusview = Utils.findRequiredView(source, R.id.statusview, "field 'statusview'");
    view = Utils.findRequiredView(source, R.id.img_clean, "field 'img_clean' and method 'clean'");
    target.img_clean = Utils.castView(view, R.id.img_clean, "field 'img_clean'", ImageView.class);
    view2131296674 = view;
    // Butter Knife's debouncing listener drops a click that arrives while another debounced click
    // is still being handled in the same main-loop pass. It then forwards the accepted click to
    // the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clean(p0);
      }
    });
    target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.recycler3 = Utils.findRequiredViewAsType(source, R.id.recycler3, "field 'recycler3'", RecyclerView.class);
    target.recycler_remen = Utils.findRequiredViewAsType(source, R.id.recycler_remen, "field 'recycler_remen'", RecyclerView.class);
    target.ll_searchlist = Utils.findRequiredViewAsType(source, R.id.ll_searchlist, "field 'll_searchlist'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'search'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view2131298017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_search_top = Utils.findRequiredViewAsType(source, R.id.ll_search_top, "field 'll_search_top'", LinearLayout.class);
    target.fluid_layout = Utils.findRequiredViewAsType(source, R.id.fluid_layout, "field 'fluid_layout'", FluidLayout.class);
    // ll_back has no field on the activity, so it is only looked up to attach the back handler.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind() fails here instead of trying to null the fields and listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusview = null;
    target.img_clean = null;
    target.recycler1 = null;
    target.recycler2 = null;
    target.recycler3 = null;
    target.recycler_remen = null;
    target.ll_searchlist = null;
    target.tv_empty = null;
    target.tv_search = null;
    target.et_search = null;
    target.ll_search_top = null;
    target.fluid_layout = null;

    // Clearing the listener drops the anonymous listener, and with it the listener's reference to
    // the activity.
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131298017.setOnClickListener(null);
    view2131298017 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
  }
}
