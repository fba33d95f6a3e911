/*
 * Binds the six view fields of TabfirstLoginFragment and clears them again. The constructor runs
 * when ButterKnife.bind is called with the inflated root: it looks up each id and casts the view
 * into the matching field. unbind() clears its own target first, so a second call throws
 * IllegalStateException.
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

public class TabfirstLoginFragment_ViewBinding implements Unbinder {
  private TabfirstLoginFragment target;

  @UiThread
  public TabfirstLoginFragment_ViewBinding(TabfirstLoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so the layout must contain all six ids.
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.tv_fasong = Utils.findRequiredViewAsType(source, R.id.tv_fasong, "field 'tv_fasong'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.ll_registe = Utils.findRequiredViewAsType(source, R.id.ll_registe, "field 'll_registe'", LinearLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabfirstLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields stops the fragment from holding on to views after unbinding.
    this.target = null;

    target.iv_del = null;
    target.tv_fasong = null;
    target.tv_login = null;
    target.ll_registe = null;
    target.et_phone = null;
    target.et_code = null;
  }
}
