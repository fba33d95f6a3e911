/*
 * Connects ShopActivity to its layout. The constructor looks up each required view under a source
 * view, stores it in the activity's fields, and wires eleven clickable views to the activity's
 * Click method through debouncing listeners. Those eleven views are also kept in this object's own
 * fields, because unbind needs them to detach the listeners after the activity's fields have been
 * nulled. The held activity reference shows whether bindings are live. The expected order is to
 * construct once and then unbind at most once, because a second unbind throws.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.MyRecyclerView;
import com.youth.banner.Banner;

public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled by the constructor. unbind sets it to null, and unbind checks
   * for that null to reject a second call.
   */
  private ShopActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their click listeners. All are set in
   * the constructor, so none is null on the first unbind.
   */
  private View rlTitleBackView;
  private View rlSearchView;
  private View llShopCateView;
  private View btnShopAttentionView;
  private View rlShopintroView;
  private View rlSelleractivityView;
  private View rlLocationView;
  private View rlShopGoodscateView;
  private View tvShopsellerView;
  private View rlKefuView;
  private View btnShopactivityBuyView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window. setContentView must already have run, or the required lookups fail.
   */
  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every view under source. A missing id, or a view of the wrong type for castView or
   * findRequiredViewAsType, makes the lookup throw. The description string, such as "field
   * 'rlTitleBack' and method 'Click'", names what was being bound in that error. target is final
   * because the anonymous listeners capture it.
   */
  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    // view is reused for every clickable lookup. It holds the raw View, so the same object can be
    // cast into the activity field, saved for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'Click'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    rlTitleBackView = view;
    // Each listener passes the clicked view itself to target.Click, so all eleven clickable views
    // share one handler. The debouncing base class drops a repeat click that arrives before its
    // reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'Click'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_cate, "field 'llShopCate' and method 'Click'");
    target.llShopCate = Utils.castView(view, R.id.ll_shop_cate, "field 'llShopCate'", LinearLayout.class);
    llShopCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // Views that are only displayed, not clicked, are found and type-checked in one call. They
    // need no saved reference, since unbind has no listener to remove from them.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopIntro = Utils.findRequiredViewAsType(source, R.id.tv_shop_intro, "field 'tvShopIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_shop_attention, "field 'btnShopAttention' and method 'Click'");
    target.btnShopAttention = Utils.castView(view, R.id.btn_shop_attention, "field 'btnShopAttention'", Button.class);
    btnShopAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.tvFansnum = Utils.findRequiredViewAsType(source, R.id.tv_fansnum, "field 'tvFansnum'", TextView.class);
    target.tvShopFansnum = Utils.findRequiredViewAsType(source, R.id.tv_shop_fansnum, "field 'tvShopFansnum'", TextView.class);
    target.tvShopactivityName = Utils.findRequiredViewAsType(source, R.id.tv_shopactivity_name, "field 'tvShopactivityName'", TextView.class);
    target.tvShopactivityDetail = Utils.findRequiredViewAsType(source, R.id.tv_shopactivity_detail, "field 'tvShopactivityDetail'", TextView.class);
    target.imgSelleractivity = Utils.findRequiredViewAsType(source, R.id.img_selleractivity, "field 'imgSelleractivity'", ImageView.class);
    target.tvSelleractivityGoodname = Utils.findRequiredViewAsType(source, R.id.tv_selleractivity_goodname, "field 'tvSelleractivityGoodname'", TextView.class);
    target.tvSellerBy = Utils.findRequiredViewAsType(source, R.id.tv_seller_by, "field 'tvSellerBy'", TextView.class);
    target.tvSellerZs = Utils.findRequiredViewAsType(source, R.id.tv_seller_zs, "field 'tvSellerZs'", TextView.class);
    target.tvSellerLb = Utils.findRequiredViewAsType(source, R.id.tv_seller_lb, "field 'tvSellerLb'", TextView.class);
    target.tvSellerLd = Utils.findRequiredViewAsType(source, R.id.tv_seller_ld, "field 'tvSellerLd'", TextView.class);
    target.tv_shop_renjunnum = Utils.findRequiredViewAsType(source, R.id.tv_shop_renjunnum, "field 'tv_shop_renjunnum'", TextView.class);
    target.tvSellerRmbfh = Utils.findRequiredViewAsType(source, R.id.tv_seller_rmbfh, "field 'tvSellerRmbfh'", TextView.class);
    target.tvSellerMonery = Utils.findRequiredViewAsType(source, R.id.tv_seller_monery, "field 'tvSellerMonery'", TextView.class);
    target.tvSellerSells = Utils.findRequiredViewAsType(source, R.id.tv_seller_sells, "field 'tvSellerSells'", TextView.class);
    target.ryShop = Utils.findRequiredViewAsType(source, R.id.ry_shop, "field 'ryShop'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_shopintro, "field 'rl_shopintro' and method 'Click'");
    target.rl_shopintro = Utils.castView(view, R.id.rl_shopintro, "field 'rl_shopintro'", RelativeLayout.class);
    rlShopintroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // v_statusbar is bound as a plain View, so no type check is made on it. view_dongtai below is
    // bound the same way.
    target.v_statusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'v_statusbar'");
    view = Utils.findRequiredView(source, R.id.rl_selleractivity, "field 'rl_selleractivity' and method 'Click'");
    target.rl_selleractivity = Utils.castView(view, R.id.rl_selleractivity, "field 'rl_selleractivity'", RelativeLayout.class);
    rlSelleractivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.view_dongtai = Utils.findRequiredView(source, R.id.view_dongtai, "field 'view_dongtai'");
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'rl_location' and method 'Click'");
    target.rl_location = Utils.castView(view, R.id.rl_location, "field 'rl_location'", RelativeLayout.class);
    rlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.tv_shopindex_address = Utils.findRequiredViewAsType(source, R.id.tv_shopindex_address, "field 'tv_shopindex_address'", TextView.class);
    target.tv_shopintro = Utils.findRequiredViewAsType(source, R.id.tv_shopintro, "field 'tv_shopintro'", TextView.class);
    target.ll_shopimg_bg = Utils.findRequiredViewAsType(source, R.id.ll_shopimg_bg, "field 'll_shopimg_bg'", LinearLayout.class);
    target.tv_islive = Utils.findRequiredViewAsType(source, R.id.tv_islive, "field 'tv_islive'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ll_goods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'll_goods'", LinearLayout.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    // This view and the next three are click targets only. The activity has no field for them, so
    // the description names just the method, and unbind only detaches their listeners.
    view = Utils.findRequiredView(source, R.id.rl_shop_goodscate, "method 'Click'");
    rlShopGoodscateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopseller, "method 'Click'");
    tvShopsellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kefu, "method 'Click'");
    rlKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopactivity_buy, "method 'Click'");
    btnShopactivityBuyView = view;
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
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field this binding set, so the activity no longer holds these views
    // once unbind returns.
    target.rlTitleBack = null;
    target.rlSearch = null;
    target.llShopCate = null;
    target.tvShopName = null;
    target.tvShopIntro = null;
    target.btnShopAttention = null;
    target.tvFansnum = null;
    target.tvShopFansnum = null;
    target.tvShopactivityName = null;
    target.tvShopactivityDetail = null;
    target.imgSelleractivity = null;
    target.tvSelleractivityGoodname = null;
    target.tvSellerBy = null;
    target.tvSellerZs = null;
    target.tvSellerLb = null;
    target.tvSellerLd = null;
    target.tv_shop_renjunnum = null;
    target.tvSellerRmbfh = null;
    target.tvSellerMonery = null;
    target.tvSellerSells = null;
    target.ryShop = null;
    target.rl_shopintro = null;
    target.v_statusbar = null;
    target.rl_selleractivity = null;
    target.view_dongtai = null;
    target.emptyLayout = null;
    target.rl_location = null;
    target.tv_shopindex_address = null;
    target.tv_shopintro = null;
    target.ll_shopimg_bg = null;
    target.tv_islive = null;
    target.banner = null;
    target.ll_goods = null;
    target.tv_msg = null;

    // Each listener captures the activity, so it is removed from its view before the saved
    // reference is dropped. Otherwise a view that outlives the binding would still reach the
    // activity through its listener.
    rlTitleBackView.setOnClickListener(null);
    rlTitleBackView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    llShopCateView.setOnClickListener(null);
    llShopCateView = null;
    btnShopAttentionView.setOnClickListener(null);
    btnShopAttentionView = null;
    rlShopintroView.setOnClickListener(null);
    rlShopintroView = null;
    rlSelleractivityView.setOnClickListener(null);
    rlSelleractivityView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    rlShopGoodscateView.setOnClickListener(null);
    rlShopGoodscateView = null;
    tvShopsellerView.setOnClickListener(null);
    tvShopsellerView = null;
    rlKefuView.setOnClickListener(null);
    rlKefuView = null;
    btnShopactivityBuyView.setOnClickListener(null);
    btnShopactivityBuyView = null;
  }
}
