/*
 * Lets the user sign in with QQ or WeChat through the Umeng social API and collects the returned
 * profile into fields. A click records the chosen platform and starts authorization with
 * umAuthListener; on success that listener reads the recorded platform field to request profile
 * data with umInfoListener, whose success hands the data map to parseAutoInfo. parseAutoInfo
 * copies known keys into shared fields and builds a params map from them. onActivityResult must
 * pass results to the Umeng API so these callbacks can fire, and onCreateView must run first
 * because it sets mShareAPI and the click listeners.
 */
package com.sellavel.luckee.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.bean.Gender;
import com.sellavel.luckee.bean.LoginType;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ThridLoginFragment extends Fragment implements View.OnClickListener {

    static final String TAG = "ThridLoginFragment";

    private GuideLoginActivity activity;

    private SHARE_MEDIA platform = null;

    private UMShareAPI mShareAPI;

    /**
     * The wechat* fields are filled only on the WeChat path, as copies of the matching general
     * fields.
     */
    String wechatOpenId = null;

    String wechatProfileImg = null;

    String wechatNickname = null;

    LoginType loginType = null;

    /**
     * openId, userName, avatarUri, gender and sex are filled for either platform and keep their
     * values between logins.
     */
    String openId = null;

    String userName = null;

    String avatarUri = null;

    Gender gender = null;

    int sex = 0;

    /**
     * Set to 2 for WeChat and 3 for QQ, and stored under "type" in the params map.
     */
    int client = 0;

    private LinearLayout vQQ;

    private LinearLayout vWechat;

    public static ThridLoginFragment newInstance() {
        ThridLoginFragment fragment = new ThridLoginFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_thrid_login, container, false);
        // The host activity must be a GuideLoginActivity, or this cast throws ClassCastException.
        activity=(GuideLoginActivity)getActivity();
        mShareAPI = UMShareAPI.get(getActivity());
        vQQ = (LinearLayout) rootView.findViewById(R.id.login_QQ);
        vWechat = (LinearLayout)rootView.findViewById(R.id.login_WX);
        vQQ.setOnClickListener(this);
        vWechat.setOnClickListener(this);

        return rootView;
    }
    /**
     * Each button stores its platform before starting authorization because umAuthListener reads
     * that field, not its callback argument, to request profile info; any other view id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_QQ:// qq登录
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(getActivity(), platform, umAuthListener);
                break;
            case R.id.login_WX:// 微信登录
                platform = SHARE_MEDIA.WEIXIN;
                mShareAPI.doOauthVerify(getActivity(), platform, umAuthListener);
                break;
            default:
                break;
        }
    }

    //  授权回调，成功后再请求用户信息
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtils.e(TAG, "onComplete 授权回调进来了");
            ToastUtils.showToast(getContext(),"授权成功");
            // Passes the platform field rather than share_media, so it relies on the value onClick
            // stored.
            mShareAPI.getPlatformInfo(getActivity(), platform, umInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtils.e(TAG, "onComplete 授权失败==" + throwable.getMessage());
            ToastUtils.showToast(getContext(),"授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showToast(getContext(),"授权取消");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    //  请求信息回调
    private UMAuthListener umInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtils.e(TAG, " onComplete 信息回调进来了");
            parseAutoInfo(share_media, map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Info failures and cancels are only logged, so the user sees no message here.
            LogUtils.e(TAG, "授权后信息获取错误");
            LogUtils.e(TAG, "onComplete 授权失败==" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.e(TAG, "取消信息获取");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Walks every entry of the profile map once and fills the fields for WeChat or QQ; keys other
     * than the four matched ones are only logged. Keys are compared exactly, so a differently
     * spelled key is ignored and leaves the field unchanged.
     */
    private void parseAutoInfo(SHARE_MEDIA share_media, Map<String, String> map) {
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        switch (share_media) {
            case WEIXIN: {// 微信
                loginType = LoginType.WeChat;
                client = 2;
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    if (entry.getKey().equals("screen_name")) {
                        userName = entry.getValue();
                        wechatNickname = entry.getValue();
                    } else if (entry.getKey().equals("openid")) {
                        openId = entry.getValue();
                        wechatOpenId = entry.getValue();
                    } else if (entry.getKey().equals("profile_image_url")) {
                        avatarUri = entry.getValue();
                        wechatProfileImg = entry.getValue();
                    } else if (entry.getKey().equals("gender")) {
                        // WeChat sends gender as a code: only "1" gives BOY with sex 1, and any
                        // other value, such as "2" or "0", gives GRIL with sex 2.
                        if (entry.getValue().equals("1")) {
                            gender = Gender.BOY;
                            sex = 1;
                        } else {
                            gender = Gender.GRIL;
                            sex = 2;
                        }
                    }
                    LogUtils.e(TAG, "WX == [onComplete] .. key == " + entry.getKey());
                }
                break;
            }
            case QQ: {// qq
                loginType = LoginType.QQ;
                client = 3;
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    if (entry.getKey().equals("screen_name")) {
                        userName = entry.getValue();
                    } else if (entry.getKey().equals("openid")) {
                        openId = entry.getValue();
                    } else if (entry.getKey().equals("profile_image_url")) {
                        avatarUri = entry.getValue();
                    } else if (entry.getKey().equals("gender")) {
                        // QQ sends gender as text, so only an exact match with this string gives
                        // BOY with sex 1; anything else gives GRIL with sex 2.
                        if (entry.getValue().equals("男")) {
                            gender = Gender.BOY;
                            sex = 1;
                        } else {
                            gender = Gender.GRIL;
                            sex = 2;
                        }
                    }
                    LogUtils.e(TAG, "QQ === [onComplete] .. key == " + entry.getKey());
                }
                break;
            }
            // For any other platform, loginType, client and the profile fields keep whatever an
            // earlier call left.
            default:
                break;
        }

        // Built from the shared fields, so a key absent from this map carries the value from a
        // previous login, or null if none.
        Map<String,Object> params=new HashMap<>();
        params.put("openid",openId);
        params.put("imgurl",avatarUri);
        params.put("nickname",userName);
        params.put("type",client);

    }

    /**
     * 回调信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the login screen's result to the Umeng API so it can call back the listeners given
        // to doOauthVerify and getPlatformInfo.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
