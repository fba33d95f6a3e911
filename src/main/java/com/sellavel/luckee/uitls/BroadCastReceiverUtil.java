/*
 * Sends and receives plain action-only broadcasts limited to this app. Sending sets the package to
 * the app's own. Registration builds a receiver for a set of actions that forwards each intent to
 * a callback. The caller must pass the returned receiver to unRegisterBroadcastReceiver on the
 * same context to stop delivery.
 */
package com.sellavel.luckee.uitls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 应用内广播: 一个页面的数据变了(购物车、订单、钱包、头像、微信支付结果...)时通知其它页面刷新。
 */
public class BroadCastReceiverUtil {

    /**
     * 发送一条只带 action 的广播, 只发给本应用。
     */
    public static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        // Setting the package limits delivery to receivers in this app's package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 注册接收这些 action 的广播, 收到时交给 onReceiveBroadcast。
     *
     * @return 注册的接收者, 页面销毁时传给 unRegisterBroadcastReceiver
     */
    public static BroadcastReceiver registerBroadcastReceiver(Context context, String[] actions,
                                                              final OnReceiveBroadcast onReceiveBroadcast) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // With a null callback, the receiver ignores broadcasts.
                if (onReceiveBroadcast != null) {
                    onReceiveBroadcast.onReceive(context, intent);
                }
            }
        };
        // On Android 13 and above, the receiver is registered as not exported, so other apps
        // cannot deliver to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    /**
     * 取消注册。
     */
    public static void unRegisterBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        // A null receiver is ignored.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 收到广播的回调。
     */
    public interface OnReceiveBroadcast {
        void onReceive(Context context, Intent intent);
    }
}
