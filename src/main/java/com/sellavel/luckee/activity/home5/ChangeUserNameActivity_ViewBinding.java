/*
 * Binds actionbar, edChangename and btnChangename from the source view, and routes btnChangename
 * clicks to target.Click through a debouncing listener. unbind nulls the fields and detaches the
 * listener, and a second call throws.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ChangeUserNameActivity_ViewBinding implements Unbinder {
  private ChangeUserNameActivity target;

  /**
   * Holds the button so that unbind can remove its click listener.
   */
  private View view2;

  @UiThread
  public ChangeUserNameActivity_ViewBinding(ChangeUserNameActivity target) {
    // The decor view is the lookup root, so the layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeUserNameActivity_ViewBinding(final ChangeUserNameActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.edChangename = Utils.findRequiredViewAsType(source, R.id.ed_changename, "field 'edChangename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_changename, "field 'btnChangename' and method 'Click'");
    target.btnChangename = Utils.castView(view, R.id.btn_changename, "field 'btnChangename'", Button.class);
    view2 = view;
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
    ChangeUserNameActivity target = this.target;
    // target is null after the first unbind, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.edChangename = null;
    target.btnChangename = null;

    view2.setOnClickListener(null);
    view2 = null;
  }
}
