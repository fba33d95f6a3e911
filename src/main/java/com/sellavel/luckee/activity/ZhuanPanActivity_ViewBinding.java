package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ZhuanPanActivity_ViewBinding implements Unbinder {
  private ZhuanPanActivity target;

  @UiThread
  public ZhuanPanActivity_ViewBinding(ZhuanPanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuanPanActivity_ViewBinding(ZhuanPanActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_sc, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanPanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.webView = null;
  }
}
