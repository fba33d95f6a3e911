/*
 * Binds the view fields of a MakeSureLYOrder screen through ButterKnife. The constructor finds
 * each required view by id under a root view and casts it into the matching activity field, and
 * unbind later sets every one of those fields back to null. No listeners are attached here, so the
 * binding holds no view references of its own, only the target.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

public class MakeSureLYOrder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to reject a repeated call.
   */
  private MakeSureLYOrder target;

  /**
   * Uses the window's decor view as the search root, so it only works once the activity's content
   * view is in place.
   */
  @UiThread
  public MakeSureLYOrder_ViewBinding(MakeSureLYOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent from the source tree or the view is not of the stated
   * class. Construction therefore fails on the first mismatch and leaves the later fields
   * unassigned.
   */
  @UiThread
  public MakeSureLYOrder_ViewBinding(MakeSureLYOrder target, View source) {
    this.target = target;

    // actionbar here and recyclerPeople below are typed to this app's own view classes, so the
    // layout must declare those classes or subclasses for the casts to succeed.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.tvOrderDate1 = Utils.findRequiredViewAsType(source, R.id.tv_order_date1, "field 'tvOrderDate1'", TextView.class);
    target.tvOrderDate2 = Utils.findRequiredViewAsType(source, R.id.tv_order_date2, "field 'tvOrderDate2'", TextView.class);
    target.tvOrderMore = Utils.findRequiredViewAsType(source, R.id.tv_order_more, "field 'tvOrderMore'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderProject = Utils.findRequiredViewAsType(source, R.id.tv_order_project, "field 'tvOrderProject'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderYouxiao = Utils.findRequiredViewAsType(source, R.id.tv_order_youxiao, "field 'tvOrderYouxiao'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderAddperple = Utils.findRequiredViewAsType(source, R.id.tv_order_addperple, "field 'tvOrderAddperple'", TextView.class);
    target.tvOrderTypes = Utils.findRequiredViewAsType(source, R.id.tv_order_types, "field 'tvOrderTypes'", TextView.class);
    target.tv_buy_typetickt = Utils.findRequiredViewAsType(source, R.id.tv_buy_typetickt, "field 'tv_buy_typetickt'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    // tvReduce and tvAdd are bound as ImageView, so the matching layout elements must be
    // ImageViews or subclasses or this cast throws.
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", ImageView.class);
    target.recyclerPeople = Utils.findRequiredViewAsType(source, R.id.recycler_people, "field 'recyclerPeople'", MyRecyclerView.class);
    target.etOrderLiuyan = Utils.findRequiredViewAsType(source, R.id.et_order_liuyan, "field 'etOrderLiuyan'", EditText.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderGopay = Utils.findRequiredViewAsType(source, R.id.tv_order_gopay, "field 'tvOrderGopay'", TextView.class);
    target.tv_tickt_price = Utils.findRequiredViewAsType(source, R.id.tv_tickt_price, "field 'tv_tickt_price'", TextView.class);
    target.tv_order_date0 = Utils.findRequiredViewAsType(source, R.id.tv_order_date0, "field 'tv_order_date0'", TextView.class);
    target.llTicket = Utils.findRequiredViewAsType(source, R.id.ll_ticket, "field 'llTicket'", LinearLayout.class);
    // deductRadio is typed as CheckBox, so the travel_radio_deduct element must be a CheckBox or a
    // subclass of it.
    target.deductRadio = Utils.findRequiredViewAsType(source, R.id.travel_radio_deduct, "field 'deductRadio'", CheckBox.class);
    target.tvDeduct = Utils.findRequiredViewAsType(source, R.id.travel_tv_deduct, "field 'tvDeduct'", TextView.class);
    target.tvDsd = Utils.findRequiredViewAsType(source, R.id.tv_dsd, "field 'tvDsd'", TextView.class);
    target.lldsds = Utils.findRequiredViewAsType(source, R.id.lldsds, "field 'lldsds'", RelativeLayout.class);
  }

  /**
   * Throws if the bindings were already cleared; otherwise drops the target and nulls all 26 view
   * fields so the activity no longer references its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MakeSureLYOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tvOrderDate1 = null;
    target.tvOrderDate2 = null;
    target.tvOrderMore = null;
    target.tvOrderName = null;
    target.tvOrderProject = null;
    target.tvOrderTime = null;
    target.tvOrderYouxiao = null;
    target.tvOrderNumber = null;
    target.tvOrderAddperple = null;
    target.tvOrderTypes = null;
    target.tv_buy_typetickt = null;
    target.tvOrderType = null;
    target.tvReduce = null;
    target.tvAdd = null;
    target.recyclerPeople = null;
    target.etOrderLiuyan = null;
    target.tvOrderMoney = null;
    target.tvOrderGopay = null;
    target.tv_tickt_price = null;
    target.tv_order_date0 = null;
    target.llTicket = null;
    target.deductRadio = null;
    target.tvDeduct = null;
    target.tvDsd = null;
    // This binding attached no listeners, so clearing the fields is all unbind has to do.
    target.lldsds = null;
  }
}
