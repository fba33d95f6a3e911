/*
 * Turns the system phone-state broadcast into a two-value call state for registered observers: 1
 * when a call rings or is taken, and 0 when the line is idle again. One shared instance exists.
 * Its receiver is registered on the application context when the observer list becomes non-empty
 * and is removed when the list empties. Only changes are reported, so repeated broadcasts of the
 * same kind produce no notification.
 */
package com.sellavel.luckee.LiveStream.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.sellavel.luckee.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 来电状态监听：有来电或正在通话时通知 1（暂停播放），通话结束回到空闲时通知 0（恢复播放）。
 * 有观察者时才监听系统的来电状态广播。
 */
public class NEPhoneCallStateObserver {
    private static final int STATE_IDLE = 0;
    private static final int STATE_IN_CALL = 1;

    private List<Observer<Integer>> localPhoneObservers = new ArrayList<>(1);
    private int phoneState = STATE_IDLE;
    private BroadcastReceiver phoneStateReceiver;

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, when the holder class is loaded.
         */
        static final NEPhoneCallStateObserver instance = new NEPhoneCallStateObserver();
    }

    public static NEPhoneCallStateObserver getInstance() {
        return InstanceHolder.instance;
    }

    private NEPhoneCallStateObserver() {
    }

    /**
     * 注册/注销来电状态观察者
     */
    public void observeLocalPhoneObserver(Observer<Integer> observer, boolean register) {
        // After each register or unregister, the receiver follows the list: it is registered while
        // the list has observers and unregistered when the list is empty.
        ObserverUtils.registerObservers(localPhoneObservers, observer, register);
        if (!localPhoneObservers.isEmpty()) {
            registerReceiver();
        } else {
            unregisterReceiver();
        }
    }

    private void registerReceiver() {
        // Skips a second registration while a receiver is already active.
        if (phoneStateReceiver != null) {
            return;
        }
        phoneStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCallStateChanged(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
            }
        };
        MyApplication.getInstance().registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    private void unregisterReceiver() {
        if (phoneStateReceiver == null) {
            return;
        }
        MyApplication.getInstance().unregisterReceiver(phoneStateReceiver);
        phoneStateReceiver = null;
        // Reset to idle so that, after re-registering, the first ringing broadcast is reported
        // again.
        phoneState = STATE_IDLE;
    }

    private void onCallStateChanged(String state) {
        int newState;
        // RINGING and OFFHOOK both count as in a call, so a call that rings and is then answered
        // notifies only once. A missing or unknown state is ignored.
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            newState = STATE_IN_CALL;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            newState = STATE_IDLE;
        } else {
            return;
        }
        if (newState != phoneState) {
            phoneState = newState;
            ObserverUtils.notifyObservers(localPhoneObservers, newState);
        }
    }
}
