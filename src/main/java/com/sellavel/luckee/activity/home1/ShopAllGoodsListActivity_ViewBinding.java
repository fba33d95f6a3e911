/*
 * Binds views of a ShopAllGoodsListActivity to its fields and sends clicks on six of them to the
 * activity's Click method, then undoes both in unbind. The two-argument constructor looks up every
 * view by id under a root view, with a description used in the error when a required view is
 * missing. The views that got click listeners are kept in fields so that unbind can detach those
 * listeners again. Build the binding on the UI thread; after one unbind call the activity's view
 * fields are null, and a second call throws.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;

public class ShopAllGoodsListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private ShopAllGoodsListActivity target;

  /**
   * Each of these six fields keeps one view that received a click listener. For the three views
   * bound only to Click, this is the only reference the binding holds.
   */
  private View view2131297513;
  private View view2131296605;
  private View view2131297724;
  private View view2131296839;
  private View view2131297480;
  private View view2131297517;

  @UiThread
  public ShopAllGoodsListActivity_ViewBinding(ShopAllGoodsListActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAllGoodsListActivity_ViewBinding(final ShopAllGoodsListActivity target, View source) {
    this.target = target;

    View view;
    target.vStatusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'vStatusbar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tv_carnum = Utils.findRequiredViewAsType(source, R.id.tv_carnum, "field 'tv_carnum'", TextView.class);
    target.ryShopgoodslist = Utils.findRequiredViewAsType(source, R.id.ry_shopgoodslist, "field 'ryShopgoodslist'", RecyclerView.class);
    target.imgPricestatus = Utils.findRequiredViewAsType(source, R.id.img_pricestatus, "field 'imgPricestatus'", ImageView.class);
    // The description names both the field and the method, so a missing view reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.rl_pricechose, "field 'rlPricechose' and method 'Click'");
    // castView checks that the found view is a RelativeLayout before it is stored in the field.
    target.rlPricechose = Utils.castView(view, R.id.rl_pricechose, "field 'rlPricechose'", RelativeLayout.class);
    view2131297513 = view;
    // The debouncing listener drops a click that arrives right after another, so fast repeated
    // taps call Click once. Click tells the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.tvAllpaixu = Utils.findRequiredViewAsType(source, R.id.tv_allpaixu, "field 'tvAllpaixu'", TextView.class);
    target.tvSalepaixu = Utils.findRequiredViewAsType(source, R.id.tv_salepaixu, "field 'tvSalepaixu'", TextView.class);
    target.tvPricepaixu = Utils.findRequiredViewAsType(source, R.id.tv_pricepaixu, "field 'tvPricepaixu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fr_title_car, "field 'fr_title_car' and method 'Click'");
    target.fr_title_car = Utils.castView(view, R.id.fr_title_car, "field 'fr_title_car'", FrameLayout.class);
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_search, "field 'title_search' and method 'Click'");
    target.title_search = Utils.castView(view, R.id.title_search, "field 'title_search'", ImageView.class);
    view2131297724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // From here on the views only get a listener and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.lay_left, "method 'Click'");
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_allpaixu, "method 'Click'");
    view2131297480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_salepaixu, "method 'Click'");
    view2131297517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAllGoodsListActivity target = this.target;
    // A second unbind, or an unbind after a failed clear, ends here because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after its layout is gone.
    target.vStatusbar = null;
    target.tvTitle = null;
    target.tv_carnum = null;
    target.ryShopgoodslist = null;
    target.imgPricestatus = null;
    target.rlPricechose = null;
    target.tvAllpaixu = null;
    target.tvSalepaixu = null;
    target.tvPricepaixu = null;
    target.fr_title_car = null;
    target.title_search = null;

    // Each listener captures target, so removing it keeps a surviving view from still holding the
    // activity.
    view2131297513.setOnClickListener(null);
    view2131297513 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131297724.setOnClickListener(null);
    view2131297724 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131297480.setOnClickListener(null);
    view2131297480 = null;
    view2131297517.setOnClickListener(null);
    view2131297517 = null;
  }
}
