/*
 * Base for screens that receive work through a Handler on the main thread. Subclasses post
 * messages to handler and process them in handleMsg. LoadData runs once, after the screen is
 * created.
 */
package com.sellavel.luckee.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 带 Handler 的页面基类: 子类用 handler 发消息, 在 handleMsg 里处理;
 * onCreate 完成后调用一次 LoadData。
 */
public abstract class HandlerBaseActivity extends BaseActivity {

    /**
     * Built during field initialisation with the no-argument constructor, so it uses the looper of
     * the thread that creates the activity.
     */
    protected Handler handler = new MyHandler(this);

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // onPostCreate runs after onCreate and onStart, so views set up in onCreate exist when
        // LoadData runs.
        super.onPostCreate(savedInstanceState);
        // 子类的 onCreate 已经设置好布局, 这里再加载数据
        LoadData();
    }

    @Override
    protected void onDestroy() {
        // Drops all pending messages and callbacks so nothing reaches handleMsg after the screen
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 处理 handler 收到的消息(主线程)。
     */
    protected abstract void handleMsg(Message msg);

    /**
     * 加载页面数据。
     */
    protected abstract void LoadData();

    /**
     * 只持有页面的弱引用, 页面关闭后不再分发消息。
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference lets the screen be collected while messages are still queued.
         */
        private final WeakReference<HandlerBaseActivity> mActivity;

        MyHandler(HandlerBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HandlerBaseActivity activity = mActivity.get();
            if (activity != null && !activity.isFinishing()) {
                activity.handleMsg(msg);
            }
        }
    }
}
