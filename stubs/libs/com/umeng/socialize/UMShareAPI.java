// Stand-in for the Umeng third-party sign-in entry. No QQ or WeChat app is installed here, so no
// platform screen opens: the authorisation and the user-info requests complete at once, on the main
// thread after the call returns, as if the person had agreed in the platform's app. The account's id
// is made from the platform and this device's ANDROID_ID (the same device and platform always give the
// same id); user-info gives the keys the app reads: screen_name, openid (QQ) or unionid (WeChat),
// profile_image_url and gender (QQ "男"/"女", WeChat "1"/"2").
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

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
        Map<String, String> data = new HashMap<>();
        String id = accountId(activity, platform);
        data.put("uid", id);
        data.put(platform == SHARE_MEDIA.QQ ? "openid" : "unionid", id);
        data.put("access_token", "token_" + id);
        complete(platform, UMAuthListener.ACTION_AUTHORIZE, data, listener);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        String id = accountId(activity, platform);
        boolean qq = platform == SHARE_MEDIA.QQ;
        data.put("uid", id);
        data.put(qq ? "openid" : "unionid", id);
        data.put("screen_name", (qq ? "QQ用户" : "微信用户") + id.substring(Math.max(0, id.length() - 4)));
        data.put("profile_image_url", "http://127.0.0.1/img/" + id + ".png");
        data.put("gender", qq ? "男" : "1");
        complete(platform, UMAuthListener.ACTION_GET_PROFILE, data, listener);
    }

    /**
     * No platform screen was started, so no result belongs to this API; nothing to hand back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The platform's id of this device's account: the platform and the ANDROID_ID. */
    static String accountId(Context context, SHARE_MEDIA platform) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return (platform == SHARE_MEDIA.QQ ? "qq" : "wx") + "_" + (androidId == null ? "" : androidId);
    }

    private void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> data, final UMAuthListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            }
        });
    }
}
