package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class HelpWebActivity_ViewBinding implements Unbinder {
  private HelpWebActivity target;

  @UiThread
  public HelpWebActivity_ViewBinding(HelpWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpWebActivity_ViewBinding(HelpWebActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_sc, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.webView = null;
  }
}
