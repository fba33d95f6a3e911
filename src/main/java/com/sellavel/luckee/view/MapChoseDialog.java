/*
 * A full-width dialog anchored to the bottom of the screen that offers two map choices and a
 * cancel button. Subclasses implement badiu and gaode to act on the chosen map. Any of the three
 * taps dismisses the dialog, after the map callback when one applies.
 */
package com.sellavel.luckee.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sellavel.luckee.R;

/**
 * 选择用哪个地图导航到店铺(从底部弹出): 百度地图 / 高德地图 / 取消。
 * 点地图时回调对应的方法, 然后关闭。
 */
public abstract class MapChoseDialog extends Dialog implements View.OnClickListener {

    private View tv_baidu;
    private View tv_gaode;
    private View tv_cancle;

    public MapChoseDialog(Context context) {
        super(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_map_chose, null);
        tv_baidu = view.findViewById(R.id.tv_map_baidu);
        tv_gaode = view.findViewById(R.id.tv_map_gaode);
        tv_cancle = view.findViewById(R.id.tv_map_cancle);
        tv_baidu.setOnClickListener(this);
        tv_gaode.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        setContentView(view);
        // Gravity and size are applied to the window after setContentView; the null check skips
        // them when the dialog has no window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 用百度地图导航
     */
    public abstract void badiu();

    /**
     * 用高德地图导航
     */
    public abstract void gaode();

    @Override
    public void onClick(View v) {
        // Views are matched by identity. The cancel view matches neither branch, so tapping it
        // only dismisses the dialog.
        if (v == tv_baidu) {
            badiu();
        } else if (v == tv_gaode) {
            gaode();
        }
        // Dismissal happens after the callback, so the subclass's action runs while the dialog is
        // still showing.
        dismiss();
    }
}
