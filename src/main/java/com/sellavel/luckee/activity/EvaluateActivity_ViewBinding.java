/*
 * Wires EvaluateActivity's view fields from a layout. The constructor looks up each id under the
 * given root view, which defaults to the window's decor view, and assigns the typed view to the
 * matching field. unbind clears all of them. Utils.findRequiredViewAsType reports the quoted field
 * name when a view is absent or has the wrong type.
 */
package com.sellavel.luckee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.TranslucentActionBar;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Using the decor view as the root lets the lookup search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.jion_recyclerView = Utils.findRequiredViewAsType(source, R.id.jion_recyclerView, "field 'jion_recyclerView'", RecyclerView.class);
    target.tv_good = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tv_good'", TextView.class);
    target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tv_middle'", TextView.class);
    target.tv_bad = Utils.findRequiredViewAsType(source, R.id.tv_bad, "field 'tv_bad'", TextView.class);
    target.tv_youtu = Utils.findRequiredViewAsType(source, R.id.tv_youtu, "field 'tv_youtu'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.img_goods = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'img_goods'", CircleImageView.class);
  }

  /**
   * Works only once: the target is nulled first, so a second call throws IllegalStateException.
   * After it runs, every bound field on the activity is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.jion_recyclerView = null;
    target.tv_good = null;
    target.tv_middle = null;
    target.tv_bad = null;
    target.tv_youtu = null;
    target.et_content = null;
    target.img_goods = null;
  }
}
