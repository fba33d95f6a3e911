/*
 * Looks up the views for the activity's price, sales, comments, store scores, notice and bottom
 * buttons under one root view and stores each in the matching activity field. unbind later nulls
 * every field. The two-argument constructor does the work, and the one-argument form only supplies
 * the window's decor view as root. Lookups run in the order written and stop at the first id that
 * is missing or of the wrong class. The layout must therefore contain all 54 ids with compatible
 * view types. unbind may run only once per binding object.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.comment.ExpandTextView;
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.RoundImageView;
import com.youth.banner.Banner;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It is non-null from construction until unbind, which uses null as
   * its "already cleared" marker.
   */
  private GoodsDetailsActivity target;

  /**
   * Both constructors touch views, so they belong on the main thread.
   */
  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // Delegates with the decor view as root. The lookups below only succeed once the activity's
    // content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target, View source) {
    // The target is stored before any lookup. If a later lookup throws, the constructor fails and
    // no binding is handed back, although fields assigned so far stay set on the activity.
    this.target = target;

    // Finds the id under source and casts it to the given class. A missing view or a failed cast
    // throws an IllegalStateException whose message quotes the field description, such as "field
    // 'banner'", which points to the layout entry to check.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // The layout id detail_origin_price differs from the field name. Renaming either side means
    // editing this line.
    target.originPrice = Utils.findRequiredViewAsType(source, R.id.detail_origin_price, "field 'originPrice'", TextView.class);
    target.tv_postfee = Utils.findRequiredViewAsType(source, R.id.tv_postfee, "field 'tv_postfee'", TextView.class);
    target.tv_sales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tv_sales'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    // The layout must declare this view as ExpandTextView or a subclass. A plain TextView there
    // would fail the cast at bind time.
    target.tv_userComment = Utils.findRequiredViewAsType(source, R.id.tv_userComment, "field 'tv_userComment'", ExpandTextView.class);
    target.tv_allComment = Utils.findRequiredViewAsType(source, R.id.tv_allComment, "field 'tv_allComment'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ll_kefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'll_kefu'", LinearLayout.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.ll_shose_sku = Utils.findRequiredViewAsType(source, R.id.ll_shose_sku, "field 'll_shose_sku'", LinearLayout.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.tv_addCart = Utils.findRequiredViewAsType(source, R.id.tv_addCart, "field 'tv_addCart'", TextView.class);
    target.tv_nowShop = Utils.findRequiredViewAsType(source, R.id.tv_nowShop, "field 'tv_nowShop'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_label1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tv_label1'", TextView.class);
    target.tv_label2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tv_label2'", TextView.class);
    target.tv_label3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tv_label3'", TextView.class);
    // Like every other line here, this is a required lookup. Removing the id from the layout
    // breaks binding for the whole screen, not just this field.
    target.lay = Utils.findRequiredViewAsType(source, R.id.lay, "field 'lay'", LinearLayout.class);
    target.ll_label3 = Utils.findRequiredViewAsType(source, R.id.ll_label3, "field 'll_label3'", LinearLayout.class);
    target.ll_label2 = Utils.findRequiredViewAsType(source, R.id.ll_label2, "field 'll_label2'", LinearLayout.class);
    target.ll_have_comment = Utils.findRequiredViewAsType(source, R.id.ll_have_comment, "field 'll_have_comment'", LinearLayout.class);
    target.ll_no_comment = Utils.findRequiredViewAsType(source, R.id.ll_no_comment, "field 'll_no_comment'", LinearLayout.class);
    target.ll_shopcar = Utils.findRequiredViewAsType(source, R.id.ll_shopcar, "field 'll_shopcar'", LinearLayout.class);
    // Custom image classes such as CircleImageView and RoundImageView must match the layout's
    // declared tags exactly or be subclasses of the class named here.
    target.iv_userImg = Utils.findRequiredViewAsType(source, R.id.iv_userImg, "field 'iv_userImg'", CircleImageView.class);
    target.tv_zengsong = Utils.findRequiredViewAsType(source, R.id.tv_zengsong, "field 'tv_zengsong'", TextView.class);
    target.img_store = Utils.findRequiredViewAsType(source, R.id.img_store, "field 'img_store'", RoundImageView.class);
    target.ll_store = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'll_store'", LinearLayout.class);
    target.tv_storename = Utils.findRequiredViewAsType(source, R.id.tv_storename, "field 'tv_storename'", TextView.class);
    target.tv_storenum = Utils.findRequiredViewAsType(source, R.id.tv_storenum, "field 'tv_storenum'", TextView.class);
    target.tv_storejuli = Utils.findRequiredViewAsType(source, R.id.tv_storejuli, "field 'tv_storejuli'", TextView.class);
    target.tv_follownum = Utils.findRequiredViewAsType(source, R.id.tv_follownum, "field 'tv_follownum'", TextView.class);
    target.tv_des_p = Utils.findRequiredViewAsType(source, R.id.tv_des_p, "field 'tv_des_p'", TextView.class);
    target.tv_service_p = Utils.findRequiredViewAsType(source, R.id.tv_service_p, "field 'tv_service_p'", TextView.class);
    target.tv_wuliu_p = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_p, "field 'tv_wuliu_p'", TextView.class);
    // The three score labels are bound one by one. Each needs its own id in the layout even if the
    // activity fills them the same way.
    target.tv_pingfen_1 = Utils.findRequiredViewAsType(source, R.id.tv_pingfen_1, "field 'tv_pingfen_1'", TextView.class);
    target.tv_pingfen_2 = Utils.findRequiredViewAsType(source, R.id.tv_pingfen_2, "field 'tv_pingfen_2'", TextView.class);
    target.tv_pingfen_3 = Utils.findRequiredViewAsType(source, R.id.tv_pingfen_3, "field 'tv_pingfen_3'", TextView.class);
    target.tv_sku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tv_sku'", TextView.class);
    target.ll_lingquyouhuiquan = Utils.findRequiredViewAsType(source, R.id.ll_lingquyouhuiquan, "field 'll_lingquyouhuiquan'", LinearLayout.class);
    target.ll_canshu = Utils.findRequiredViewAsType(source, R.id.ll_canshu, "field 'll_canshu'", LinearLayout.class);
    target.ll_pingjia = Utils.findRequiredViewAsType(source, R.id.ll_pingjia, "field 'll_pingjia'", LinearLayout.class);
    // Only the RecyclerView itself is bound here. Its adapter and layout manager are left to the
    // activity.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ll_tuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'll_tuijian'", LinearLayout.class);
    // This id is cast to LinearLayout, so the layout must declare it as a LinearLayout or a
    // subclass, whatever its prefix suggests.
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", LinearLayout.class);
    target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
    // The notice fields notice, noticeMore and noticeLabel come from detail_-prefixed ids that
    // differ from their field names. Keep each pair in step when renaming.
    target.notice = Utils.findRequiredViewAsType(source, R.id.detail_notice, "field 'notice'", TextView.class);
    target.noticeMore = Utils.findRequiredViewAsType(source, R.id.detail_more_info, "field 'noticeMore'", ImageView.class);
    target.noticeLabel = Utils.findRequiredViewAsType(source, R.id.detail_notice_label, "field 'noticeLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    // A repeated unbind throws rather than silently doing nothing, so the caller must make sure it
    // runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The marker is cleared before the fields, so the null check above catches any second call
    // even if the caller ignores this one's result.
    this.target = null;

    // Nulling each field drops the activity's references to the view tree. Any activity code
    // running after unbind sees null here and must not dereference these fields.
    target.banner = null;
    target.tv_title = null;
    target.tv_price = null;
    target.originPrice = null;
    target.tv_postfee = null;
    target.tv_sales = null;
    target.tv_city = null;
    target.tv_comment = null;
    target.tv_userName = null;
    target.tv_userComment = null;
    target.tv_allComment = null;
    target.webView = null;
    target.ll_kefu = null;
    target.ll_collect = null;
    target.ll_shose_sku = null;
    target.iv_collect = null;
    target.tv_addCart = null;
    target.tv_nowShop = null;
    target.iv_back = null;
    target.iv_share = null;
    target.tv_label1 = null;
    target.tv_label2 = null;
    target.tv_label3 = null;
    target.lay = null;
    target.ll_label3 = null;
    target.ll_label2 = null;
    target.ll_have_comment = null;
    target.ll_no_comment = null;
    target.ll_shopcar = null;
    target.iv_userImg = null;
    target.tv_zengsong = null;
    target.img_store = null;
    target.ll_store = null;
    target.tv_storename = null;
    target.tv_storenum = null;
    target.tv_storejuli = null;
    target.tv_follownum = null;
    target.tv_des_p = null;
    target.tv_service_p = null;
    target.tv_wuliu_p = null;
    target.tv_pingfen_1 = null;
    target.tv_pingfen_2 = null;
    target.tv_pingfen_3 = null;
    target.tv_sku = null;
    target.ll_lingquyouhuiquan = null;
    target.ll_canshu = null;
    target.ll_pingjia = null;
    target.recycler = null;
    target.ll_tuijian = null;
    target.rl_item = null;
    target.ll_notice = null;
    target.notice = null;
    target.noticeMore = null;
    // Each field assigned in the constructor has a matching null assignment in this method. A
    // newly added binding needs a line in both places.
    target.noticeLabel = null;
  }
}
