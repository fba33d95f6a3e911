/*
 * Binds Networkprotocols' six views and routes tv_makeyes clicks to its no-argument onViewClicked
 * when ButterKnife.bind(this) runs in onCreate. Views are looked up by id under the source view.
 * unbind clears the fields and the click listener and may run only once.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class Networkprotocols_ViewBinding implements Unbinder {
  private Networkprotocols target;

  private View tvMakeyesView;

  @UiThread
  public Networkprotocols_ViewBinding(Networkprotocols target) {
    // Takes the window's decor view as the root, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Networkprotocols_ViewBinding(final Networkprotocols target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when its id is absent or the view has the
    // wrong type.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.rbs = Utils.findRequiredViewAsType(source, R.id.rbs, "field 'rbs'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_makeyes, "field 'tvMakeyes' and method 'onViewClicked'");
    target.tvMakeyes = Utils.castView(view, R.id.tv_makeyes, "field 'tvMakeyes'", TextView.class);
    tvMakeyesView = view;
    // Debounced so that a click arriving before the current one is handled is dropped; the clicked
    // view p0 is not forwarded, because onViewClicked takes no parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    target.ll_chabox = Utils.findRequiredViewAsType(source, R.id.ll_chabox, "field 'll_chabox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Networkprotocols target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.webView = null;
    target.rbs = null;
    target.tvMakeyes = null;
    target.llBottom = null;
    target.ll_chabox = null;

    // The stored view is used here because target.tvMakeyes was already set to null above.
    tvMakeyesView.setOnClickListener(null);
    tvMakeyesView = null;
  }
}
