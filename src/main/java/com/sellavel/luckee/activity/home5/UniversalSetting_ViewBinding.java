/*
 * Binds UniversalSetting's fields to views found by id under a root view. It also attaches click
 * listeners to the three rows, and each listener forwards the tapped view to target.Click, which
 * switches on its id. The clickable row views are kept in separate fields so unbind can detach
 * their listeners after clearing the target's fields.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class UniversalSetting_ViewBinding implements Unbinder {
  private UniversalSetting target;

  /**
   * These hold the clickable rows only so unbind can remove their listeners; the target's own
   * fields are nulled first.
   */
  private View persetView;
private View versionView;
private View clearCacheView;

  @UiThread
  public UniversalSetting_ViewBinding(UniversalSetting target) {
    // With no root given, the lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UniversalSetting_ViewBinding(final UniversalSetting target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    View view;
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // Click method. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.rl_perset, "field 'rlPerset' and method 'Click'");
    target.rlPerset = Utils.castView(view, R.id.rl_perset, "field 'rlPerset'", RelativeLayout.class);
    persetView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs, so a double
    // tap does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'Click'");
    target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_clearcache, "field 'rlClearcache' and method 'Click'");
    target.rlClearcache = Utils.castView(view, R.id.rl_clearcache, "field 'rlClearcache'", RelativeLayout.class);
    clearCacheView = view;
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
    UniversalSetting target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.rlPerset = null;
    target.tvVersion = null;
    target.rlVersion = null;
    target.tvCache = null;
    target.rlClearcache = null;

    // Detaching the listeners stops later taps from calling Click on an activity whose fields are
    // now null.
    persetView.setOnClickListener(null);
    persetView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
  }
}
