// Stand-in for the Umeng third-party sign-in entry. No QQ or WeChat app is installed here, so
// no platform screen opens: authorization and profile requests are answered as cancelled by the
// user, on the main thread after the call returns, as when the user backs out of the platform app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answerCancelled(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answerCancelled(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /**
     * No platform screen was started, so no result belongs to this API; nothing to hand back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answerCancelled(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(platform, action);
            }
        });
    }
}
