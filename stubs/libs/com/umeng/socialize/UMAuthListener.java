// Stand-in for the Umeng sign-in callback. UMShareAPI answers through onStart and then onComplete
// here, passing the action it was asked for and the platform's data.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    /** 授权 (doOauthVerify) */
    int ACTION_AUTHORIZE = 0;
    /** 获取用户资料 (getPlatformInfo) */
    int ACTION_GET_PROFILE = 1;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
