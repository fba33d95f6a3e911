/*
 * Reports screen-on and screen-off broadcasts to registered observers as an enum value. The
 * receiver is registered only while at least one observer is registered and is removed when the
 * last one leaves. The null check on the receiver field prevents a second registration.
 */
package com.sellavel.luckee.LiveStream.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕亮灭监听：有观察者时监听系统的亮屏、灭屏广播并通知观察者。
 */
public class NEScreenStateObserver {

    public enum ScreenStateEnum {
        SCREEN_ON,
        SCREEN_OFF
    }

    private Context mContext;
    private BroadcastReceiver mScreenReceiver;
    private List<Observer<ScreenStateEnum>> observers = new ArrayList<>(1);

    public NEScreenStateObserver(Context context) {
        // Only the application context is kept, so the receiver is not tied to the caller's
        // activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 注册/注销屏幕状态观察者
     */
    public void observeScreenStateObserver(Observer<ScreenStateEnum> observer, boolean register) {
        ObserverUtils.registerObservers(observers, observer, register);
        if (!observers.isEmpty()) {
            // After each register or unregister, the receiver is registered or removed to match
            // whether any observers remain.
            registerReceiver();
        } else {
            unregisterReceiver();
        }
    }

    private void registerReceiver() {
        if (mScreenReceiver != null) {
            return;
        }
        mScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Actions other than the two in the filter are ignored.
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    ObserverUtils.notifyObservers(observers, ScreenStateEnum.SCREEN_ON);
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    ObserverUtils.notifyObservers(observers, ScreenStateEnum.SCREEN_OFF);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    private void unregisterReceiver() {
        if (mScreenReceiver == null) {
            return;
        }
        mContext.unregisterReceiver(mScreenReceiver);
        mScreenReceiver = null;
    }
}
