/*
 * Connects the activity's annotated fields to the views with matching ids, and sends clicks on the
 * submit view and the checkbox to onViewClicked. The constructor does all the lookups, and unbind
 * undoes them.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class AddNewPeople_ViewBinding implements Unbinder {
  private AddNewPeople target;

  private View tvNewsiveView;
  private View checkboxView;

  @UiThread
  public AddNewPeople_ViewBinding(AddNewPeople target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewPeople_ViewBinding(final AddNewPeople target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.etNewname = Utils.findRequiredViewAsType(source, R.id.et_newname, "field 'etNewname'", EditText.class);
    target.etNewcertificate = Utils.findRequiredViewAsType(source, R.id.et_newcertificate, "field 'etNewcertificate'", EditText.class);
    target.etNewcertificatenum = Utils.findRequiredViewAsType(source, R.id.et_newcertificatenum, "field 'etNewcertificatenum'", EditText.class);
    target.etNewphone = Utils.findRequiredViewAsType(source, R.id.et_newphone, "field 'etNewphone'", EditText.class);
    // findRequiredView fails with an exception when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_newsive, "field 'tvNewsive' and method 'onViewClicked'");
    target.tvNewsive = Utils.castView(view, R.id.tv_newsive, "field 'tvNewsive'", TextView.class);
    // The view is kept here so that unbind can remove its click listener after the target field is
    // cleared.
    tvNewsiveView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled,
    // which keeps a quick double tap from posting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewPeople target = this.target;
    // The target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.etNewname = null;
    target.etNewcertificate = null;
    target.etNewcertificatenum = null;
    target.etNewphone = null;
    target.tvNewsive = null;
    target.checkbox = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held by the
    // views.
    tvNewsiveView.setOnClickListener(null);
    tvNewsiveView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
  }
}
