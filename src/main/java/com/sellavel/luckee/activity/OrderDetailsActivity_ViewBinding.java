/*
 * Butter Knife view binding for OrderDetailsActivity. The two-argument constructor finds 36
 * required views by id in the root view and assigns each one to a field of the activity. unbind
 * clears the same 36 fields and drops the target, and it can run only once. Each field name is
 * paired with its id and class here, so renaming a field, an id or a view type means changing this
 * mapping to match.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.MyListView;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.sellavel.luckee.view.timedown.TimeViewComm2;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private OrderDetailsActivity target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // The one-argument form uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    // Every lookup is required: it fails with an exception if the id is not in the layout or the
    // view is not of the given class, so the layout must contain all 36 ids.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.img_store = Utils.findRequiredViewAsType(source, R.id.img_store, "field 'img_store'", ImageView.class);
    target.tv_storename = Utils.findRequiredViewAsType(source, R.id.tv_storename, "field 'tv_storename'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Field tvMail is bound from id tv_mail.
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
    target.tv_amountprice = Utils.findRequiredViewAsType(source, R.id.tv_amountprice, "field 'tv_amountprice'", TextView.class);
    target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_pingjia_go = Utils.findRequiredViewAsType(source, R.id.tv_pingjia_go, "field 'tv_pingjia_go'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_remind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tv_remind'", TextView.class);
    target.tv_logistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tv_logistics'", TextView.class);
    target.tv_drawback = Utils.findRequiredViewAsType(source, R.id.tv_drawback, "field 'tv_drawback'", TextView.class);
    // Fields name and phone are bound from ids tv_name and tv_phone.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phone'", TextView.class);
    // Field tvAddress is bound from id tv_address.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Field my_list_view is bound from id my_list_view_order, not from an id with the same name.
    target.my_list_view = Utils.findRequiredViewAsType(source, R.id.my_list_view_order, "field 'my_list_view'", MyListView.class);
    target.tv_order_bianhao = Utils.findRequiredViewAsType(source, R.id.tv_order_bianhao, "field 'tv_order_bianhao'", TextView.class);
    target.tv_order_chuangriqi = Utils.findRequiredViewAsType(source, R.id.tv_order_chuangriqi, "field 'tv_order_chuangriqi'", TextView.class);
    target.tv_order_payriqi = Utils.findRequiredViewAsType(source, R.id.tv_order_payriqi, "field 'tv_order_payriqi'", TextView.class);
    target.tv_order_fashijian = Utils.findRequiredViewAsType(source, R.id.tv_order_fashijian, "field 'tv_order_fashijian'", TextView.class);
    // Field tv_residueTime is bound from id timeViewComm and must be a TimeViewComm2.
    target.tv_residueTime = Utils.findRequiredViewAsType(source, R.id.timeViewComm, "field 'tv_residueTime'", TimeViewComm2.class);
    target.tv_shifukuan = Utils.findRequiredViewAsType(source, R.id.tv_shifukuan, "field 'tv_shifukuan'", TextView.class);
    // Field Message is bound from id et_message and checked only as a TextView, so any TextView
    // subclass at that id passes.
    target.Message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'Message'", TextView.class);
    target.tv_zongjia = Utils.findRequiredViewAsType(source, R.id.tv_zongjia, "field 'tv_zongjia'", TextView.class);
    target.tv_kuaidifei = Utils.findRequiredViewAsType(source, R.id.tv_kuaidifei, "field 'tv_kuaidifei'", TextView.class);
    target.tv_lebei = Utils.findRequiredViewAsType(source, R.id.tv_lebei, "field 'tv_lebei'", TextView.class);
    target.tv_lebeifee = Utils.findRequiredViewAsType(source, R.id.tv_lebeifee, "field 'tv_lebeifee'", TextView.class);
    target.tv_dingdan_zongjia = Utils.findRequiredViewAsType(source, R.id.tv_dingdan_zongjia, "field 'tv_dingdan_zongjia'", TextView.class);
    // Fields textView2 and ll are bound from ids with exactly the same names.
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.ll_store = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'll_store'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second call to unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the check above stops any repeated call.
    this.target = null;

    // Each of the 36 fields set in the constructor is nulled here, so the activity stops holding
    // its views after unbind; a field added above must also be cleared here.
    target.actionbar = null;
    target.tv_status = null;
    target.img_store = null;
    target.tv_storename = null;
    target.tv_order_no = null;
    target.tv_time = null;
    target.tvMail = null;
    target.tv_amountprice = null;
    target.tv_cancle = null;
    target.tv_pay = null;
    target.tv_delete = null;
    target.tv_pingjia_go = null;
    target.tv_sure = null;
    target.tv_remind = null;
    target.tv_logistics = null;
    target.tv_drawback = null;
    target.name = null;
    target.phone = null;
    target.tvAddress = null;
    target.my_list_view = null;
    target.tv_order_bianhao = null;
    target.tv_order_chuangriqi = null;
    target.tv_order_payriqi = null;
    target.tv_order_fashijian = null;
    target.tv_residueTime = null;
    target.tv_shifukuan = null;
    target.Message = null;
    target.tv_zongjia = null;
    target.tv_kuaidifei = null;
    target.tv_lebei = null;
    target.tv_lebeifee = null;
    target.tv_dingdan_zongjia = null;
    target.textView2 = null;
    target.ll = null;
    target.ll_item = null;
    target.ll_store = null;
  }
}
