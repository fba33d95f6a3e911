/*
 * Binds the six view fields of TabtwoLoginFragment and clears them again. The constructor runs
 * when ButterKnife.bind is called: it looks up each id in the inflated root and casts it into the
 * field. unbind() drops its target first, so calling it twice throws IllegalStateException.
 */
package com.sellavel.luckee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;

public class TabtwoLoginFragment_ViewBinding implements Unbinder {
  private TabtwoLoginFragment target;

  @UiThread
  public TabtwoLoginFragment_ViewBinding(TabtwoLoginFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at this point with the field named, so
    // fragment_tabtwo_login must contain all six ids.
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.ll_registe = Utils.findRequiredViewAsType(source, R.id.ll_registe, "field 'll_registe'", LinearLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabtwoLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields are nulled after this, so the fragment keeps no references to the unbound views.
    this.target = null;

    target.iv_del = null;
    target.tv_forget = null;
    target.tv_login = null;
    target.ll_registe = null;
    target.et_phone = null;
    target.et_pwd = null;
  }
}
