/*
 * Wires ChangeLoginPwdActivity's views for ButterKnife. The constructor looks up each annotated
 * field in the source view and assigns it. It also routes clicks on the four clickable views to
 * target.Click through DebouncingOnClickListener. unbind nulls every field and detaches every
 * listener, and it may run only once.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ChangeLoginPwdActivity_ViewBinding implements Unbinder {
  private ChangeLoginPwdActivity target;

  /**
   * view2 to view5 hold the delete-phone icon, the send-code view, the delete-password icon and
   * the submit button, so that unbind can detach their listeners.
   */
  private View view2;

  private View view3;

  private View view4;

  private View view5;

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(ChangeLoginPwdActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run, as
    // it does in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(final ChangeLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.edChangepwdPhonenum = Utils.findRequiredViewAsType(source, R.id.ed_changepwd_phonenum, "field 'edChangepwdPhonenum'", EditText.class);
    // One lookup serves both the field and the click method, and the description names both.
    view = Utils.findRequiredView(source, R.id.img_changepwd_delphonenum, "field 'imgChangepwdDelphonenum' and method 'Click'");
    target.imgChangepwdDelphonenum = Utils.castView(view, R.id.img_changepwd_delphonenum, "field 'imgChangepwdDelphonenum'", ImageView.class);
    view2 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.edChangepwdCode = Utils.findRequiredViewAsType(source, R.id.ed_changepwd_code, "field 'edChangepwdCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_changepwd_sendcode, "field 'tvChangepwdSendcode' and method 'Click'");
    target.tvChangepwdSendcode = Utils.castView(view, R.id.tv_changepwd_sendcode, "field 'tvChangepwdSendcode'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.edChangepwdPwd = Utils.findRequiredViewAsType(source, R.id.ed_changepwd_pwd, "field 'edChangepwdPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_changepwd_delpwd, "field 'imgChangepwdDelpwd' and method 'Click'");
    target.imgChangepwdDelpwd = Utils.castView(view, R.id.img_changepwd_delpwd, "field 'imgChangepwdDelpwd'", ImageView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_changepwd, "field 'btnChangepwd' and method 'Click'");
    target.btnChangepwd = Utils.castView(view, R.id.btn_changepwd, "field 'btnChangepwd'", TextView.class);
    view5 = view;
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
    ChangeLoginPwdActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.edChangepwdPhonenum = null;
    target.imgChangepwdDelphonenum = null;
    target.edChangepwdCode = null;
    target.tvChangepwdSendcode = null;
    target.edChangepwdPwd = null;
    target.imgChangepwdDelpwd = null;
    target.btnChangepwd = null;

    // Detaching the listeners drops their references to the activity through target.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
