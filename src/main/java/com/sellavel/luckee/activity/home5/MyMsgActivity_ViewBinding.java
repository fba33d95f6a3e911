/*
 * Connects MyMsgActivity's action bar and three message rows, each with its own dot image, to
 * their layout views, and clears them on unbind. The constructors and lookups work as in the level
 * screen's binding: the one-argument form searches the window decor view, and each required lookup
 * fails when an id is missing or has the wrong view type.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class MyMsgActivity_ViewBinding implements Unbinder {
  private MyMsgActivity target;

  @UiThread
  public MyMsgActivity_ViewBinding(MyMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMsgActivity_ViewBinding(MyMsgActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    // Each row is a LinearLayout followed by the ImageView dot that belongs to it.
    target.rlWuliu = Utils.findRequiredViewAsType(source, R.id.rl_wuliu, "field 'rlWuliu'", LinearLayout.class);
    target.ic_wuliu_dot = Utils.findRequiredViewAsType(source, R.id.ic_wuliu_dot, "field 'ic_wuliu_dot'", ImageView.class);
    target.rlJiaoyi = Utils.findRequiredViewAsType(source, R.id.rl_jiaoyi, "field 'rlJiaoyi'", LinearLayout.class);
    target.ic_jiaoyi_dot = Utils.findRequiredViewAsType(source, R.id.ic_jiaoyi_dot, "field 'ic_jiaoyi_dot'", ImageView.class);
    target.rlTongzhi = Utils.findRequiredViewAsType(source, R.id.rl_tongzhi, "field 'rlTongzhi'", LinearLayout.class);
    target.ic_tongzhi_dot = Utils.findRequiredViewAsType(source, R.id.ic_tongzhi_dot, "field 'ic_tongzhi_dot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgActivity target = this.target;
    // Clearing target first means any later unbind call throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.rlWuliu = null;
    target.ic_wuliu_dot = null;
    target.rlJiaoyi = null;
    target.ic_jiaoyi_dot = null;
    target.rlTongzhi = null;
    target.ic_tongzhi_dot = null;
  }
}
