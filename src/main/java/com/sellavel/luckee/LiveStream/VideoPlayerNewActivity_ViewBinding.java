/*
 * Binds the video player screen's layout views into the activity's fields and releases them again.
 * Constructing the binding finds each view by its resource id under a root view, checks the view
 * against the field's type, and stores it straight into the activity's package-visible field, so
 * the activity can use those fields only after this runs. unbind() must then be called exactly
 * once to drop the activity reference and null every bound field.
 */
package com.sellavel.luckee.LiveStream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.LiveStream.media.NEVideoView;
import com.sellavel.luckee.R;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.MyScrollView;
import com.sellavel.luckee.view.RatingBar;
import com.sellavel.luckee.view.TranslucentActionBar;

/**
 * Implements ButterKnife's Unbinder, so whoever created the binding can release the views through
 * the common unbind() call.
 */
public class VideoPlayerNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled in, kept so unbind() can clear the same fields; it is
   * the only state the binding holds.
   */
  private VideoPlayerNewActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this constructor runs.
   */
  @UiThread
  public VideoPlayerNewActivity_ViewBinding(VideoPlayerNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException naming the quoted field when the id is absent
   * under source or the view is not of the given class, so one missing or mistyped view in the
   * layout stops the whole binding.
   */
  @UiThread
  public VideoPlayerNewActivity_ViewBinding(VideoPlayerNewActivity target, View source) {
    this.target = target;

    // The layout must use NEVideoView itself, or a subclass of it, for this id, or the type check
    // fails.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", NEVideoView.class);
    target.shop_logo = Utils.findRequiredViewAsType(source, R.id.shop_logo, "field 'shop_logo'", ImageView.class);
    target.tvLiveLivetitle = Utils.findRequiredViewAsType(source, R.id.tv_live_livetitle, "field 'tvLiveLivetitle'", TextView.class);
    target.tv_sf = Utils.findRequiredViewAsType(source, R.id.tv_sf, "field 'tv_sf'", TextView.class);
    target.tvLiveLiveshop = Utils.findRequiredViewAsType(source, R.id.tv_live_liveshop, "field 'tvLiveLiveshop'", TextView.class);
    target.llce = Utils.findRequiredViewAsType(source, R.id.llce, "field 'llce'", LinearLayout.class);
    target.btn_shop_attention = Utils.findRequiredViewAsType(source, R.id.btn_shop_attention, "field 'btn_shop_attention'", Button.class);
    target.btn_zhuanpan = Utils.findRequiredViewAsType(source, R.id.btn_zhuanpan, "field 'btn_zhuanpan'", ImageView.class);
    target.full_send = Utils.findRequiredViewAsType(source, R.id.full_send, "field 'full_send'", FrameLayout.class);
    target.imgShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'imgShop'", ImageView.class);
    // etSendSend is checked only as a TextView, so any TextView subclass at this id passes.
    target.etSendSend = Utils.findRequiredViewAsType(source, R.id.et_send_send, "field 'etSendSend'", TextView.class);
    target.fl_quan = Utils.findRequiredViewAsType(source, R.id.fl_quan, "field 'fl_quan'", FrameLayout.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", TranslucentActionBar.class);
    // ratingBar is looked up under the id star, and its class is the app's own RatingBar view, not
    // the platform widget.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.star, "field 'ratingBar'", RatingBar.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_show_logo = Utils.findRequiredViewAsType(source, R.id.ll_show_logo, "field 'll_show_logo'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ic_pic = Utils.findRequiredViewAsType(source, R.id.ic_pic, "field 'ic_pic'", ImageView.class);
    target.recyclerBottom = Utils.findRequiredViewAsType(source, R.id.recyclerBottom, "field 'recyclerBottom'", MyRecyclerView.class);
    target.rl_shopintro = Utils.findRequiredViewAsType(source, R.id.rl_shopintro, "field 'rl_shopintro'", RelativeLayout.class);
    target.rl_shop_goodscate = Utils.findRequiredViewAsType(source, R.id.rl_shop_goodscate, "field 'rl_shop_goodscate'", RelativeLayout.class);
    target.rl_kefu = Utils.findRequiredViewAsType(source, R.id.rl_kefu, "field 'rl_kefu'", RelativeLayout.class);
    target.ll_shop_info = Utils.findRequiredViewAsType(source, R.id.ll_shop_info, "field 'll_shop_info'", LinearLayout.class);
    target.llop = Utils.findRequiredViewAsType(source, R.id.llop, "field 'llop'", LinearLayout.class);
    target.scrllView = Utils.findRequiredViewAsType(source, R.id.scrllView, "field 'scrllView'", MyScrollView.class);
    target.tv_live_online = Utils.findRequiredViewAsType(source, R.id.tv_live_online, "field 'tv_live_online'", TextView.class);
    target.rl_zbz = Utils.findRequiredViewAsType(source, R.id.rl_zbz, "field 'rl_zbz'", RelativeLayout.class);
    target.ic_switch = Utils.findRequiredViewAsType(source, R.id.ic_switch, "field 'ic_switch'", ImageView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides this must still call it to clear the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerNewActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity once unbind() returns.
    this.target = null;

    target.videoView = null;
    target.shop_logo = null;
    target.tvLiveLivetitle = null;
    target.tv_sf = null;
    target.tvLiveLiveshop = null;
    target.llce = null;
    target.btn_shop_attention = null;
    target.btn_zhuanpan = null;
    target.full_send = null;
    target.imgShop = null;
    target.etSendSend = null;
    target.fl_quan = null;
    target.rl_root = null;
    target.actionBar = null;
    target.ratingBar = null;
    target.tv_address = null;
    target.ll_show_logo = null;
    target.ll_phone = null;
    target.ic_pic = null;
    target.recyclerBottom = null;
    target.rl_shopintro = null;
    target.rl_shop_goodscate = null;
    target.rl_kefu = null;
    target.ll_shop_info = null;
    target.llop = null;
    target.scrllView = null;
    target.tv_live_online = null;
    target.rl_zbz = null;
    target.ic_switch = null;
  }
}
