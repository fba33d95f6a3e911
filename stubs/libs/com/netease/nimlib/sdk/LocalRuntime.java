// Part of the NIM stand-in: the running application (found through the framework's current
// ActivityThread, since nothing initialises the SDK with a context) and posting to the main
// thread, where NIM callbacks and observers are called.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocalRuntime {

    private static Handler mainHandler;

    /**
     * The running application, or null when no Android application is running.
     */
    public static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
