/*
 * Binds each @BindView field of AddNewAddressActivity to its view by id when ButterKnife.bind
 * runs, and clears those fields again on unbind.
 */
package com.sellavel.luckee.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.SwitchView;
import com.sellavel.luckee.view.TranslucentActionBar;

public class AddNewAddressActivity_ViewBinding implements Unbinder {
  private AddNewAddressActivity target;

  @UiThread
  public AddNewAddressActivity_ViewBinding(AddNewAddressActivity target) {
    // Searches from the window's decor view, so the layout must already be set; onCreate binds
    // only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewAddressActivity_ViewBinding(AddNewAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class, and uses
    // the quoted field name in its message.
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    target.edit_consignee = Utils.findRequiredViewAsType(source, R.id.edit_consignee, "field 'edit_consignee'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.ll_lian = Utils.findRequiredViewAsType(source, R.id.ll_lian, "field 'll_lian'", LinearLayout.class);
    target.edit_detail = Utils.findRequiredViewAsType(source, R.id.edit_detail, "field 'edit_detail'", EditText.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    target.ll_home = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    target.ll_company = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    target.btn_home = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'btn_home'", RadioButton.class);
    target.btn_company = Utils.findRequiredViewAsType(source, R.id.btn_company, "field 'btn_company'", RadioButton.class);
    target.ll_def_address = Utils.findRequiredViewAsType(source, R.id.ll_def_address, "field 'll_def_address'", LinearLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
  }

  /**
   * Works only once: a second call finds target null and throws. It nulls each bound field, so the
   * activity keeps no view references after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddNewAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.root_layout = null;
    target.edit_consignee = null;
    target.edit_phone = null;
    target.ll_lian = null;
    target.edit_detail = null;
    target.ll_address = null;
    target.text_address = null;
    target.ll_home = null;
    target.ll_company = null;
    target.btn_home = null;
    target.btn_company = null;
    target.ll_def_address = null;
    target.switchButton = null;
    target.actionbar = null;
  }
}
