/*
 * Binds ShopIntroActivty's annotated view fields by finding each id in a view tree and casting it
 * to the field's declared type, and clears them all again in unbind. The one-argument constructor
 * uses the activity window's decor view as that tree, so it must run after setContentView. The
 * target reference doubles as the bound state: it is set in the constructor and nulled by unbind,
 * so a second unbind is rejected.
 */
package com.sellavel.luckee.activity.home1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavel.luckee.R;
import com.sellavel.luckee.view.TranslucentActionBar;

public class ShopIntroActivty_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private ShopIntroActivty target;

    @UiThread
    public ShopIntroActivty_ViewBinding(ShopIntroActivty target) {
        // The decor view is the root of the whole window, so every id in the content layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopIntroActivty_ViewBinding(ShopIntroActivty target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the tree or the view has another
        // type; the quoted field name is used in that error message.
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
        target.imgShopintroLogo = Utils.findRequiredViewAsType(source, R.id.img_shopintro_logo, "field 'imgShopintroLogo'", ImageView.class);
        target.tvShopintroName = Utils.findRequiredViewAsType(source, R.id.tv_shopintro_name, "field 'tvShopintroName'", TextView.class);
        target.tvShopintroFansnum = Utils.findRequiredViewAsType(source, R.id.tv_shopintro_fansnum, "field 'tvShopintroFansnum'", TextView.class);
        target.tvShopintro = Utils.findRequiredViewAsType(source, R.id.tv_shopintro, "field 'tvShopintro'", TextView.class);
        target.btnShopintroGz = Utils.findRequiredViewAsType(source, R.id.btn_shopintro_gz, "field 'btnShopintroGz'", Button.class);
        target.tvShopintroPraise = Utils.findRequiredViewAsType(source, R.id.tv_shopintro_praise, "field 'tvShopintroPraise'", TextView.class);
        target.tvShopintroFh = Utils.findRequiredViewAsType(source, R.id.tv_shopintro_fh, "field 'tvShopintroFh'", TextView.class);
        target.tvShopintroFhbl = Utils.findRequiredViewAsType(source, R.id.tv_shopintro_fhbl, "field 'tvShopintroFhbl'", TextView.class);
        target.tvShopintroWl = Utils.findRequiredViewAsType(source, R.id.tv_shopintro_wl, "field 'tvShopintroWl'", TextView.class);
        target.tvShopintroWlbl = Utils.findRequiredViewAsType(source, R.id.tv_shopintro_wlbl, "field 'tvShopintroWlbl'", TextView.class);
        target.tvShopintroFw = Utils.findRequiredViewAsType(source, R.id.tv_shopintro_fw, "field 'tvShopintroFw'", TextView.class);
        target.tvShopintroFwbl = Utils.findRequiredViewAsType(source, R.id.tv_shopintro_fwbl, "field 'tvShopintroFwbl'", TextView.class);
        target.tvShopintroUser = Utils.findRequiredViewAsType(source, R.id.tv_shopintro_user, "field 'tvShopintroUser'", TextView.class);
        target.imgShopintroGszz = Utils.findRequiredViewAsType(source, R.id.img_shopintro_gszz, "field 'imgShopintroGszz'", ImageView.class);
        target.imgShopintroSqxkz1 = Utils.findRequiredViewAsType(source, R.id.img_shopintro_sqxkz1, "field 'imgShopintroSqxkz1'", ImageView.class);
        target.imgShopintroSqxkz2 = Utils.findRequiredViewAsType(source, R.id.img_shopintro_sqxkz2, "field 'imgShopintroSqxkz2'", ImageView.class);
        target.ivShopintroKefu = Utils.findRequiredViewAsType(source, R.id.iv_shopintro_kefu, "field 'ivShopintroKefu'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopIntroActivty target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the activity.
        this.target = null;

        // Nulling each field drops the activity's references to its views once the bindings are
        // released.
        target.actionbar = null;
        target.imgShopintroLogo = null;
        target.tvShopintroName = null;
        target.tvShopintroFansnum = null;
        target.tvShopintro = null;
        target.btnShopintroGz = null;
        target.tvShopintroPraise = null;
        target.tvShopintroFh = null;
        target.tvShopintroFhbl = null;
        target.tvShopintroWl = null;
        target.tvShopintroWlbl = null;
        target.tvShopintroFw = null;
        target.tvShopintroFwbl = null;
        target.tvShopintroUser = null;
        target.imgShopintroGszz = null;
        target.imgShopintroSqxkz1 = null;
        target.imgShopintroSqxkz2 = null;
        target.ivShopintroKefu = null;
    }
}
