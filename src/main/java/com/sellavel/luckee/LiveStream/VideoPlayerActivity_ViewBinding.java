/*
 * Connects VideoPlayerActivity's view fields to views in a layout by id, and detaches them again.
 * Construction looks up every view at once, so the layout must contain each id with a matching
 * type, or an exception is raised before any field is usable. unbind then nulls every field and
 * drops the activity reference, so the binding can be released only once.
 */
package com.sellavel.luckee.LiveStream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.LiveStream.media.NEVideoView;
import com.sellavel.luckee.R;
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.MyScrollView;

/**
 * Implements Unbinder, so the object returned from binding is the handle the activity uses to
 * release its views.
 */
public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is what marks the binding as
   * already released.
   */
  private VideoPlayerActivity target;

  /**
   * Uses the activity window's decor view as the search root, so it must run after the player
   * layout has been set as the content view.
   */
  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same fields can be bound from any view that holds the player
   * layout. Each lookup below fails fast with the quoted field name in the message.
   */
  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // The video surface is bound as NEVideoView, so the layout's video_view element must be that
    // class or a subclass of it.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", NEVideoView.class);
    target.playerExit = Utils.findRequiredViewAsType(source, R.id.player_exit, "field 'playerExit'", ImageButton.class);
    target.bufferingPrompt = Utils.findRequiredViewAsType(source, R.id.buffering_prompt, "field 'bufferingPrompt'", LinearLayout.class);
    target.ciImg = Utils.findRequiredViewAsType(source, R.id.ci_img, "field 'ciImg'", CircleImageView.class);
    target.tvLiveLivetitle = Utils.findRequiredViewAsType(source, R.id.tv_live_livetitle, "field 'tvLiveLivetitle'", TextView.class);
    target.tvLiveLiveshop = Utils.findRequiredViewAsType(source, R.id.tv_live_liveshop, "field 'tvLiveLiveshop'", TextView.class);
    target.rlLiveMerchandise = Utils.findRequiredViewAsType(source, R.id.rl_live_merchandise, "field 'rlLiveMerchandise'", RecyclerView.class);
    // line1, line2 and statusbar are looked up with findRequiredView and no type, so any View
    // under those ids is accepted.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.rlLiveZhubosay = Utils.findRequiredViewAsType(source, R.id.rl_live_zhubosay, "field 'rlLiveZhubosay'", RelativeLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.rlLiveAllsay = Utils.findRequiredViewAsType(source, R.id.rl_live_allsay, "field 'rlLiveAllsay'", RelativeLayout.class);
    target.tv_live_status = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tv_live_status'", TextView.class);
    target.statusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.llce = Utils.findRequiredViewAsType(source, R.id.llce, "field 'llce'", LinearLayout.class);
    // viewview must be a MyScrollView, and btn_zhuanpan and emojiButton are bound as ImageView
    // even though their names suggest buttons.
    target.viewview = Utils.findRequiredViewAsType(source, R.id.viewview, "field 'viewview'", MyScrollView.class);
    target.btn_shop_attention = Utils.findRequiredViewAsType(source, R.id.btn_shop_attention, "field 'btn_shop_attention'", Button.class);
    target.rl_nolive = Utils.findRequiredViewAsType(source, R.id.rl_nolive, "field 'rl_nolive'", RelativeLayout.class);
    target.playerExits = Utils.findRequiredViewAsType(source, R.id.player_exits, "field 'playerExits'", ImageButton.class);
    target.playToolbars = Utils.findRequiredViewAsType(source, R.id.play_toolbars, "field 'playToolbars'", RelativeLayout.class);
    target.tv_buju = Utils.findRequiredViewAsType(source, R.id.tv_buju, "field 'tv_buju'", TextView.class);
    target.btn_zhuanpan = Utils.findRequiredViewAsType(source, R.id.btn_zhuanpan, "field 'btn_zhuanpan'", ImageView.class);
    target.tv_live_online = Utils.findRequiredViewAsType(source, R.id.tv_live_online, "field 'tv_live_online'", TextView.class);
    target.rl_zhubo_say = Utils.findRequiredViewAsType(source, R.id.rl_zhubo_say, "field 'rl_zhubo_say'", RecyclerView.class);
    target.ll_all_say = Utils.findRequiredViewAsType(source, R.id.ll_all_say, "field 'll_all_say'", LinearLayout.class);
    // The field editTextMessage is read from the id editTextMessage1, so renaming either one needs
    // the other side kept in step.
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage1, "field 'editTextMessage'", EditText.class);
    target.emojiButton = Utils.findRequiredViewAsType(source, R.id.emoji_button, "field 'emojiButton'", ImageView.class);
    // buttonSendMessage1 is bound as a TextView, so the layout may use any TextView subclass under
    // that id.
    target.buttonSendMessage1 = Utils.findRequiredViewAsType(source, R.id.buttonSendMessage1, "field 'buttonSendMessage1'", TextView.class);
    target.rl_allsay_send = Utils.findRequiredViewAsType(source, R.id.rl_allsay_send, "field 'rl_allsay_send'", RelativeLayout.class);
    target.full_send = Utils.findRequiredViewAsType(source, R.id.full_send, "field 'full_send'", FrameLayout.class);
    target.flSend = Utils.findRequiredViewAsType(source, R.id.fl_send, "field 'flSend'", FrameLayout.class);
    target.imgShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'imgShop'", ImageView.class);
    target.etSendSend = Utils.findRequiredViewAsType(source, R.id.et_send_send, "field 'etSendSend'", EditText.class);
    target.imgStore = Utils.findRequiredViewAsType(source, R.id.img_store, "field 'imgStore'", ImageView.class);
    target.fl_quan = Utils.findRequiredViewAsType(source, R.id.fl_quan, "field 'fl_quan'", FrameLayout.class);
    // rl_root is the last lookup; an earlier missing id stops the constructor before this point,
    // leaving the fields after it unassigned.
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second call throws IllegalStateException rather than passing silently, which exposes a
    // double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call hits the check above even
    // though the field clearing below has no guard of its own.
    this.target = null;

    // Every bound field is set to null, so code that runs after unbind and still touches one of
    // these views gets a NullPointerException.
    target.videoView = null;
    target.playerExit = null;
    target.bufferingPrompt = null;
    target.ciImg = null;
    target.tvLiveLivetitle = null;
    target.tvLiveLiveshop = null;
    target.rlLiveMerchandise = null;
    target.line1 = null;
    target.rlLiveZhubosay = null;
    target.line2 = null;
    target.rlLiveAllsay = null;
    target.tv_live_status = null;
    target.statusbar = null;
    target.llce = null;
    target.viewview = null;
    target.btn_shop_attention = null;
    target.rl_nolive = null;
    target.playerExits = null;
    target.playToolbars = null;
    target.tv_buju = null;
    target.btn_zhuanpan = null;
    target.tv_live_online = null;
    target.rl_zhubo_say = null;
    target.ll_all_say = null;
    target.editTextMessage = null;
    target.emojiButton = null;
    target.buttonSendMessage1 = null;
    target.rl_allsay_send = null;
    target.full_send = null;
    target.flSend = null;
    target.imgShop = null;
    target.etSendSend = null;
    target.imgStore = null;
    target.fl_quan = null;
    target.rl_root = null;
  }
}
