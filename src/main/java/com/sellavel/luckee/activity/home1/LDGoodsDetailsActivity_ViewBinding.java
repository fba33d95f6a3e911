/*
 * Binds the goods-details screen's views into LDGoodsDetailsActivity's fields and clears them
 * again. A constructor looks up each view id under a root view, checks that it is present and of
 * the expected class, and writes it straight into the activity. Later, unbind sets each of those
 * fields back to null and drops this object's reference to the activity. No click listeners are
 * attached here, so binding is only view lookup and unbinding is only reference clearing.
 * Construction must come first, and unbind may succeed only once.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.youth.banner.Banner;

/**
 * Implements Unbinder so the owner can keep this one object and release every view reference with
 * a single unbind call.
 */
public class LDGoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its marker that the bindings
   * are already cleared.
   */
  private LDGoodsDetailsActivity target;

  /**
   * Activity form: binds against the window's decor view, the root holding the whole content, so
   * it must run after setContentView or the first required lookup fails.
   */
  @UiThread
  public LDGoodsDetailsActivity_ViewBinding(LDGoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same lookups also work under a view other than the decor view,
   * as long as every id below is found beneath it.
   */
  @UiThread
  public LDGoodsDetailsActivity_ViewBinding(LDGoodsDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing under source or the view is
    // not of the named class, and the quoted text names the field in that message. One absent view
    // therefore aborts binding, leaving every later field unset. Values go straight into the
    // activity's fields, so those fields must be visible from this package.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_sales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tv_sales'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    // Typed as ExpandTextView, not plain TextView, so the layout must use that class or a subclass
    // at this id; the same holds for CircleImageView and Banner.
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
    target.lay = Utils.findRequiredViewAsType(source, R.id.lay, "field 'lay'", LinearLayout.class);
    target.ll_label3 = Utils.findRequiredViewAsType(source, R.id.ll_label3, "field 'll_label3'", LinearLayout.class);
    target.ll_label2 = Utils.findRequiredViewAsType(source, R.id.ll_label2, "field 'll_label2'", LinearLayout.class);
    target.ll_have_comment = Utils.findRequiredViewAsType(source, R.id.ll_have_comment, "field 'll_have_comment'", LinearLayout.class);
    target.ll_no_comment = Utils.findRequiredViewAsType(source, R.id.ll_no_comment, "field 'll_no_comment'", LinearLayout.class);
    target.ll_shopcar = Utils.findRequiredViewAsType(source, R.id.ll_shopcar, "field 'll_shopcar'", LinearLayout.class);
    target.iv_userImg = Utils.findRequiredViewAsType(source, R.id.iv_userImg, "field 'iv_userImg'", CircleImageView.class);
    target.img_store = Utils.findRequiredViewAsType(source, R.id.img_store, "field 'img_store'", ImageView.class);
    target.tv_storename = Utils.findRequiredViewAsType(source, R.id.tv_storename, "field 'tv_storename'", TextView.class);
    target.tv_storenum = Utils.findRequiredViewAsType(source, R.id.tv_storenum, "field 'tv_storenum'", TextView.class);
    target.tv_storejuli = Utils.findRequiredViewAsType(source, R.id.tv_storejuli, "field 'tv_storejuli'", TextView.class);
    target.tv_follownum = Utils.findRequiredViewAsType(source, R.id.tv_follownum, "field 'tv_follownum'", TextView.class);
    target.tv_des_p = Utils.findRequiredViewAsType(source, R.id.tv_des_p, "field 'tv_des_p'", TextView.class);
    target.tv_service_p = Utils.findRequiredViewAsType(source, R.id.tv_service_p, "field 'tv_service_p'", TextView.class);
    target.tv_wuliu_p = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_p, "field 'tv_wuliu_p'", TextView.class);
    target.tv_pingfen_1 = Utils.findRequiredViewAsType(source, R.id.tv_pingfen_1, "field 'tv_pingfen_1'", TextView.class);
    target.tv_pingfen_2 = Utils.findRequiredViewAsType(source, R.id.tv_pingfen_2, "field 'tv_pingfen_2'", TextView.class);
    target.tv_pingfen_3 = Utils.findRequiredViewAsType(source, R.id.tv_pingfen_3, "field 'tv_pingfen_3'", TextView.class);
    target.tv_sku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tv_sku'", TextView.class);
    target.ll_lingquyouhuiquan = Utils.findRequiredViewAsType(source, R.id.ll_lingquyouhuiquan, "field 'll_lingquyouhuiquan'", LinearLayout.class);
    target.ll_canshu = Utils.findRequiredViewAsType(source, R.id.ll_canshu, "field 'll_canshu'", LinearLayout.class);
    target.ll_pingjia_img = Utils.findRequiredViewAsType(source, R.id.ll_pingjia_img, "field 'll_pingjia_img'", LinearLayout.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", LinearLayout.class);
    target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
    target.tv_postfee = Utils.findRequiredViewAsType(source, R.id.tv_postfee, "field 'tv_postfee'", TextView.class);
  }

  /**
   * Releases the activity's references to its views so they are not kept alive through this
   * object; CallSuper means a subclass overriding this must still call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so this binding already reports
    // itself cleared while the nulling below still reaches the same activity.
    LDGoodsDetailsActivity target = this.target;
    // A second call finds null here and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here; a field added above needs a matching line
    // here too, or that view stays referenced.
    target.banner = null;
    target.tv_title = null;
    target.tv_price = null;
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
    target.img_store = null;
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
    target.ll_pingjia_img = null;
    target.rl_item = null;
    target.ll_notice = null;
    target.tv_postfee = null;
  }
}
