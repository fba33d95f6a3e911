/*
 * Connects the view fields of ApplyMerchantActivity to views in its layout and later clears them.
 * The one-argument constructor searches the whole window. The two-argument constructor looks up
 * each id under source and casts the view to its field's type. That lookup fails at once if a view
 * is missing or has another type, naming the field in the message. unbind nulls the stored target
 * and every bound field, so it can succeed only once per binding object.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ApplyMerchantActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set. It is null after unbind, which marks this binding as spent.
   */
  private ApplyMerchantActivity target;

  @UiThread
  public ApplyMerchantActivity_ViewBinding(ApplyMerchantActivity target) {
    // Searches from the decor view, so setContentView must already have run, or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyMerchantActivity_ViewBinding(ApplyMerchantActivity target, View source) {
    // The target is kept so that unbind can reach the same activity later.
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.etApplyZhucename = Utils.findRequiredViewAsType(source, R.id.et_apply_zhucename, "field 'etApplyZhucename'", EditText.class);
    target.tvApplyAddress = Utils.findRequiredViewAsType(source, R.id.tv_apply_address, "field 'tvApplyAddress'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.etApplyTrueaddress = Utils.findRequiredViewAsType(source, R.id.et_apply_trueaddress, "field 'etApplyTrueaddress'", EditText.class);
    target.etApplyResponsible = Utils.findRequiredViewAsType(source, R.id.et_apply_responsible, "field 'etApplyResponsible'", EditText.class);
    target.etApplyPhone = Utils.findRequiredViewAsType(source, R.id.et_apply_phone, "field 'etApplyPhone'", EditText.class);
    target.etApplyFarenname = Utils.findRequiredViewAsType(source, R.id.et_apply_farenname, "field 'etApplyFarenname'", EditText.class);
    target.etApplyFarenidcard = Utils.findRequiredViewAsType(source, R.id.et_apply_farenidcard, "field 'etApplyFarenidcard'", EditText.class);
    target.etApplyLiaximonlie = Utils.findRequiredViewAsType(source, R.id.et_apply_liaximonlie, "field 'etApplyLiaximonlie'", EditText.class);
    target.etApplyBankname = Utils.findRequiredViewAsType(source, R.id.et_apply_bankname, "field 'etApplyBankname'", EditText.class);
    target.etApplyBanknum = Utils.findRequiredViewAsType(source, R.id.et_apply_banknum, "field 'etApplyBanknum'", EditText.class);
    target.etApplyOrther = Utils.findRequiredViewAsType(source, R.id.et_apply_orther, "field 'etApplyOrther'", EditText.class);
    target.tvApplySign = Utils.findRequiredViewAsType(source, R.id.tv_apply_sign, "field 'tvApplySign'", TextView.class);
    target.root_item = Utils.findRequiredViewAsType(source, R.id.root_item, "field 'root_item'", RelativeLayout.class);
    target.recycler_resion = Utils.findRequiredViewAsType(source, R.id.recycler_resion, "field 'recycler_resion'", MyRecyclerView.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMerchantActivity target = this.target;
    // A second call finds target already null and throws, instead of silently clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views. Any code that reads these
    // fields after unbind gets null.
    target.actionbar = null;
    target.etApplyZhucename = null;
    target.tvApplyAddress = null;
    target.img1 = null;
    target.etApplyTrueaddress = null;
    target.etApplyResponsible = null;
    target.etApplyPhone = null;
    target.etApplyFarenname = null;
    target.etApplyFarenidcard = null;
    target.etApplyLiaximonlie = null;
    target.etApplyBankname = null;
    target.etApplyBanknum = null;
    target.etApplyOrther = null;
    target.tvApplySign = null;
    target.root_item = null;
    target.recycler_resion = null;
    target.rl_address = null;
  }
}
