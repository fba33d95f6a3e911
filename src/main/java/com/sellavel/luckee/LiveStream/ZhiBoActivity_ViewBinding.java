/*
 * Connects ZhiBoActivity's view fields to the views with matching ids under a root view. It also
 * routes clicks on sixteen of those views to the activity's single onViewClicked handler. The
 * constructor does every lookup in one pass and fails at once if a required id is missing or has
 * the wrong type. unbind reverses this by nulling each bound activity field and removing the
 * listeners. Each binding supports one unbind; a second call throws.
 */
package com.sellavel.luckee.LiveStream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.vcloud.video.render.NeteaseView;
import com.sellavel.luckee.R;

public class ZhiBoActivity_ViewBinding implements Unbinder {
  private ZhiBoActivity target;

  /**
   * Each clickable view is also kept here, so unbind can still remove its listener after the
   * activity's fields have been nulled.
   */
  private View brooklynView;
  private View tenderView;
  private View whitenView;
  private View healthyView;
  private View pixarView;
  private View cleanView;
  private View natureView;
  private View liveCameraChangeView;
  private View liveCameraBtnView;
  private View liveFilterBtnView;
  private View liveCaptureBtnView;
  private View liveFlashView;
  private View liveSpeedTestView;
  private View liveNetInfoView;
  private View liveConfigBtnView;
  private View liveStartBtnView;

  @UiThread
  public ZhiBoActivity_ViewBinding(ZhiBoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiBoActivity_ViewBinding(final ZhiBoActivity target, View source) {
    this.target = target;

    // Temporary reused for each clickable view while it is cast, stored and given a listener.
    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.brooklyn, "field 'brooklyn' and method 'onViewClicked'");
    // castView checks that the view is a Button, so a layout with another widget under this id
    // fails here rather than later.
    target.brooklyn = Utils.castView(view, R.id.brooklyn, "field 'brooklyn'", Button.class);
    // Kept so unbind can detach the listener.
    brooklynView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly. The clicked view
    // is passed along, so onViewClicked has to tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each remaining clickable view follows the same steps: required lookup, typed cast, store the
    // view, forward clicks.
    view = Utils.findRequiredView(source, R.id.tender, "field 'tender' and method 'onViewClicked'");
    target.tender = Utils.castView(view, R.id.tender, "field 'tender'", Button.class);
    tenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whiten, "field 'whiten' and method 'onViewClicked'");
    target.whiten = Utils.castView(view, R.id.whiten, "field 'whiten'", Button.class);
    whitenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.healthy, "field 'healthy' and method 'onViewClicked'");
    target.healthy = Utils.castView(view, R.id.healthy, "field 'healthy'", Button.class);
    healthyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pixar, "field 'pixar' and method 'onViewClicked'");
    target.pixar = Utils.castView(view, R.id.pixar, "field 'pixar'", Button.class);
    pixarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean, "field 'clean' and method 'onViewClicked'");
    target.clean = Utils.castView(view, R.id.clean, "field 'clean'", Button.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nature, "field 'nature' and method 'onViewClicked'");
    target.nature = Utils.castView(view, R.id.nature, "field 'nature'", Button.class);
    natureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one call and get no field here, since
    // unbind only has to null the activity field.
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", NeteaseView.class);
    // The clickable views from here on are cast to ImageView, not Button; the cast type has to
    // match the layout.
    view = Utils.findRequiredView(source, R.id.live_camera_change, "field 'liveCameraChange' and method 'onViewClicked'");
    target.liveCameraChange = Utils.castView(view, R.id.live_camera_change, "field 'liveCameraChange'", ImageView.class);
    liveCameraChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_camera_btn, "field 'liveCameraBtn' and method 'onViewClicked'");
    target.liveCameraBtn = Utils.castView(view, R.id.live_camera_btn, "field 'liveCameraBtn'", ImageView.class);
    liveCameraBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_filter_btn, "field 'liveFilterBtn' and method 'onViewClicked'");
    target.liveFilterBtn = Utils.castView(view, R.id.live_filter_btn, "field 'liveFilterBtn'", ImageView.class);
    liveFilterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_capture_btn, "field 'liveCaptureBtn' and method 'onViewClicked'");
    target.liveCaptureBtn = Utils.castView(view, R.id.live_capture_btn, "field 'liveCaptureBtn'", ImageView.class);
    liveCaptureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveBtnLayout = Utils.findRequiredViewAsType(source, R.id.live_btn_layout, "field 'liveBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.live_flash, "field 'liveFlash' and method 'onViewClicked'");
    target.liveFlash = Utils.castView(view, R.id.live_flash, "field 'liveFlash'", ImageView.class);
    liveFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_speed_test, "field 'liveSpeedTest' and method 'onViewClicked'");
    target.liveSpeedTest = Utils.castView(view, R.id.live_speed_test, "field 'liveSpeedTest'", ImageView.class);
    liveSpeedTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_net_info, "field 'liveNetInfo' and method 'onViewClicked'");
    target.liveNetInfo = Utils.castView(view, R.id.live_net_info, "field 'liveNetInfo'", ImageView.class);
    liveNetInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_config_btn, "field 'liveConfigBtn' and method 'onViewClicked'");
    target.liveConfigBtn = Utils.castView(view, R.id.live_config_btn, "field 'liveConfigBtn'", ImageView.class);
    liveConfigBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveTitleLayout = Utils.findRequiredViewAsType(source, R.id.live_title_layout, "field 'liveTitleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.live_start_btn, "field 'liveStartBtn' and method 'onViewClicked'");
    target.liveStartBtn = Utils.castView(view, R.id.live_start_btn, "field 'liveStartBtn'", ImageView.class);
    liveStartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layouts, mirror radio groups and their off/on buttons are bound as plain fields; no
    // listener is attached to them here.
    target.liveConfigLayout = Utils.findRequiredViewAsType(source, R.id.live_config_layout, "field 'liveConfigLayout'", LinearLayout.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
    target.liveConfigPreviewMirror = Utils.findRequiredViewAsType(source, R.id.live_config_preview_mirror, "field 'liveConfigPreviewMirror'", RadioGroup.class);
    target.liveConfigPreviewMirrorOff = Utils.findRequiredViewAsType(source, R.id.live_config_preview_mirror_off, "field 'liveConfigPreviewMirrorOff'", RadioButton.class);
    target.liveConfigPreviewMirrorOn = Utils.findRequiredViewAsType(source, R.id.live_config_preview_mirror_on, "field 'liveConfigPreviewMirrorOn'", RadioButton.class);
    target.liveConfigPushMirror = Utils.findRequiredViewAsType(source, R.id.live_config_push_mirror, "field 'liveConfigPushMirror'", RadioGroup.class);
    target.liveConfigPushMirrorOff = Utils.findRequiredViewAsType(source, R.id.live_config_push_mirror_off, "field 'liveConfigPushMirrorOff'", RadioButton.class);
    target.liveConfigPushMirrorOn = Utils.findRequiredViewAsType(source, R.id.live_config_push_mirror_on, "field 'liveConfigPushMirrorOn'", RadioButton.class);
  }

  /**
   * Takes and nulls the stored target first, so a repeated call throws before touching anything;
   * then it clears the activity fields and finally the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZhiBoActivity target = this.target;
    // Guards against a second unbind or any use after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; code that reads these fields after unbind gets
    // null.
    target.brooklyn = null;
    target.tender = null;
    target.whiten = null;
    target.healthy = null;
    target.pixar = null;
    target.clean = null;
    target.nature = null;
    target.videoview = null;
    target.liveCameraChange = null;
    target.liveCameraBtn = null;
    target.liveFilterBtn = null;
    target.liveCaptureBtn = null;
    target.liveBtnLayout = null;
    target.liveFlash = null;
    target.liveSpeedTest = null;
    target.liveNetInfo = null;
    target.liveConfigBtn = null;
    target.liveTitleLayout = null;
    target.liveStartBtn = null;
    target.liveConfigLayout = null;
    target.filterLayout = null;
    target.liveConfigPreviewMirror = null;
    target.liveConfigPreviewMirrorOff = null;
    target.liveConfigPreviewMirrorOn = null;
    target.liveConfigPushMirror = null;
    target.liveConfigPushMirrorOff = null;
    target.liveConfigPushMirrorOn = null;

    // Each listener captured the activity, so removing it from the kept view and nulling the field
    // leaves the view with no link back to the activity.
    brooklynView.setOnClickListener(null);
    brooklynView = null;
    tenderView.setOnClickListener(null);
    tenderView = null;
    whitenView.setOnClickListener(null);
    whitenView = null;
    healthyView.setOnClickListener(null);
    healthyView = null;
    pixarView.setOnClickListener(null);
    pixarView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    natureView.setOnClickListener(null);
    natureView = null;
    liveCameraChangeView.setOnClickListener(null);
    liveCameraChangeView = null;
    liveCameraBtnView.setOnClickListener(null);
    liveCameraBtnView = null;
    liveFilterBtnView.setOnClickListener(null);
    liveFilterBtnView = null;
    liveCaptureBtnView.setOnClickListener(null);
    liveCaptureBtnView = null;
    liveFlashView.setOnClickListener(null);
    liveFlashView = null;
    liveSpeedTestView.setOnClickListener(null);
    liveSpeedTestView = null;
    liveNetInfoView.setOnClickListener(null);
    liveNetInfoView = null;
    liveConfigBtnView.setOnClickListener(null);
    liveConfigBtnView = null;
    liveStartBtnView.setOnClickListener(null);
    liveStartBtnView = null;
  }
}
