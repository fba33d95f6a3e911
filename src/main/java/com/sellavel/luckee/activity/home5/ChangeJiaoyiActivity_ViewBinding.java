/*
 * Binds ChangeJiaoyiActivity's three annotated view fields by looking up their ids in a view tree,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that tree. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.sellavel.luckee.activity.home5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.uitls.PasswordEditText;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ChangeJiaoyiActivity_ViewBinding implements Unbinder {
    private ChangeJiaoyiActivity target;

    @UiThread
    public ChangeJiaoyiActivity_ViewBinding(ChangeJiaoyiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeJiaoyiActivity_ViewBinding(ChangeJiaoyiActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has the wrong type; the
        // quoted field name goes into that error message.
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
        target.tvi = Utils.findRequiredViewAsType(source, R.id.tvi, "field 'tvi'", TextView.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", PasswordEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeJiaoyiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeat unbind hit the null check above.
        this.target = null;

        target.actionbar = null;
        target.tvi = null;
        target.passwordEditText = null;
    }
}
