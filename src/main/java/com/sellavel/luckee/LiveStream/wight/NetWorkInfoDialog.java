/*
 * Builds a popup that shows the active network's type and whether it is connected. Both values are
 * read once, when the popup is constructed, and do not update while the popup stays open.
 */
package com.sellavel.luckee.LiveStream.wight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellavel.luckee.R;

/**
 * 直播推流页的网络信息弹窗：显示当前网络类型和连接状态
 */
public class NetWorkInfoDialog extends PopupWindow {

    public NetWorkInfoDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sc_network_info, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // tap outside or the back key dismiss the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x99000000));

        TextView tvType = (TextView) view.findViewById(R.id.tv_sc_net_type);
        TextView tvState = (TextView) view.findViewById(R.id.tv_sc_net_state);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            tvType.setText("网络类型：无网络");
            tvState.setText("连接状态：未连接");
        } else {
            String type;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile networks append the subtype name when there is one, for example "移动网络
                // LTE". Types other than Wi-Fi and mobile show the platform's type name.
                type = TextUtils.isEmpty(info.getSubtypeName()) ? "移动网络" : "移动网络 " + info.getSubtypeName();
            } else {
                type = info.getTypeName();
            }
            tvType.setText("网络类型：" + type);
            tvState.setText("连接状态：" + (info.isConnected() ? "已连接" : "未连接"));
        }
    }
}
