/*
 * Runs the login entry screen. Plain buttons open account login or password recovery, while the
 * WeChat and QQ icons start an asynchronous chain: a permission request, then OAuth through the
 * social SDK, then a profile fetch, then a post of that profile to the server. Control passes from
 * onClick to listener (keyed by request codes 200 and 201), then umAuthListener, umInfoListener
 * and parseAutoInfo, and finally the server callback. That callback either opens a binding screen
 * or stores the token and opens the main screen. The platform, client and profile fields carry
 * state between these steps. At creation a server flag also decides whether the third-party login
 * row is visible.
 */
package com.sellavel.luckee;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.tencent.stat.StatService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sellavel.luckee.activity.UserLoginActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.Gender;
import com.sellavel.luckee.forget.ForgetPasswordActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.login.ThreeBoundActivity;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.movingimg.MovingImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class GuideLoginActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {
    private Activity activity;
    @BindView(R.id.image)
    MovingImageView image;
    @BindView(R.id.ic_login)
    TextView ic_login;
    @BindView(R.id.ic_wx)
    ImageView ic_wx;
    @BindView(R.id.ic_qq)
    ImageView ic_qq;
    @BindView(R.id.ll_forget)
    LinearLayout ll_forget;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.ll_ok)
    LinearLayout ll_ok;
    @BindView(R.id.ll_third_login)
    LinearLayout ll_third_login;

    private UMShareAPI mShareAPI;
    /**
     * Set in the permission callback and read back by umAuthListener to pick which profile to
     * fetch. It is null until a third-party button's permissions are granted.
     */
    private SHARE_MEDIA platform = null;
    /**
     * Filled by parseAutoInfo from the profile map: the unionid key for WeChat, the openid key for
     * QQ. It is sent to the server and passed on to ThreeBoundActivity.
     */
    private String openId = null;
    private String userName = null;
    private String avatarUri = null;
    /**
     * 微信登录返回字段
     */
    private String wechatOpenId = null;
    /**
     * The wechat fields are written only in the WeChat branch of parseAutoInfo, alongside the
     * shared fields.
     */
    private String wechatProfileImg = null;
    private String wechatNickname = null;
    private Gender gender = null;
    private int sex = 0;//1.男  2.女
    /**
     * Set together with platform in the permission callback. It is sent as type to the server and
     * stored as the client type after a successful login.
     */
    private int client = 0;//2,微信;3,QQ 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_login);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. The listeners below use the bound fields.
        ButterKnife.bind(this);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusTextColorUtils.setStatusTextColor(false, this);
        // Asynchronous. ll_third_login keeps the layout's visibility until the reply arrives.
        loadShenHeStates();
        // Must be ready before any third-party click, because the permission callback calls
        // doOauthVerify on it.
        this.mShareAPI = UMShareAPI.get(this);
        ic_login.setOnClickListener(this);
        ic_wx.setOnClickListener(this);
        ic_qq.setOnClickListener(this);
        ll_forget.setOnClickListener(this);
        // This listener only logs each stage of the moving image's animation.
        image.getMovingAnimator().addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.e("==================", "Start");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.e("==================", "End");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                LogUtils.e("==============", "Cancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                LogUtils.e("==================", "Repeat");
            }
        });
    }

    /**
     * Hides ll_third_login when the reply has re "1" and type "1", and shows it when re is "1"
     * with any other type. For example, {"re":"1","type":"1"} gives GONE, {"re":"1"} gives VISIBLE
     * because optString yields "", and a re other than "1" leaves visibility unchanged. A reply
     * that is not JSON only prints a stack trace.
     */
    private void loadShenHeStates() {
        XUtil.Post("https://api.example/Api/Api/Index_returnIos", new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==是否隐藏三方登录===", result);
                try {
                    JSONObject jso = new JSONObject(result);
                    String re = jso.optString("re");
                    if ("1".equals(re)) {
                        String type = jso.optString("type");
                        ll_third_login.setVisibility(TextUtils.equals("1", type) ? View.GONE : View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LogUtils.e("==是否隐藏三方登录 失败===", ex.getMessage());
            }
        });
    }

    /**
     * Action bar clicks do nothing on this screen.
     */
    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
    }

    /**
     * Dispatches on the clicked view's id. Views without a case fall to default and are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_login://登录
                StatService.trackCustomKVEvent(MyApplication.getInstance(), "login_login_click", null);
                startActivity(UserLoginActivity.createIntent(this));
                break;
            case R.id.ic_wx://微信 
                // Request code 200 marks WeChat. listener.onSucceed maps the code back to the
                // platform, so the two places must agree.
                AndPermission.with(this)
                        .requestCode(200)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
                                .CALL_PHONE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                AndPermission.rationaleDialog(GuideLoginActivity.this, rationale).show();
                            }
                        })
                        .callback(listener).start();
                // On API 23 and above, a wider request with code 1234 is also made directly
                // through ActivityCompat, next to the AndPermission request. The login chain
                // continues only from listener.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    ActivityCompat.requestPermissions(GuideLoginActivity.this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.CALL_PHONE,
                                    Manifest.permission.READ_LOGS,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.SET_DEBUG_APP,
                                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                                    Manifest.permission.GET_ACCOUNTS,
                                    Manifest.permission.WRITE_APN_SETTINGS
                            },
                            1234);
                }
                break;
            // Same flow as WeChat, but with request code 201, which listener maps to QQ.
            case R.id.ic_qq://QQ
                AndPermission.with(this)
                        .requestCode(201)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
                                .CALL_PHONE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                AndPermission.rationaleDialog(GuideLoginActivity.this, rationale).show();
                            }
                        })
                        .callback(listener).start();
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    ActivityCompat.requestPermissions(GuideLoginActivity.this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.CALL_PHONE,
                                    Manifest.permission.READ_LOGS,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.SET_DEBUG_APP,
                                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                                    Manifest.permission.GET_ACCOUNTS,
                                    Manifest.permission.WRITE_APN_SETTINGS
                            },
                            1234);
                }
                break;
            case R.id.ll_forget://忘记密码
                startActivity(ForgetPasswordActivity.createIntent(this));
                break;
            default:
                break;
        }
    }

    /**
     * 权限回调
     */
    private PermissionListener listener = new PermissionListener() {
        // Starts OAuth once permissions are granted. Code 201 selects QQ with client 3, code 200
        // selects WeChat with client 2, and any other code does nothing.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // The fields are set before doOauthVerify because the later callbacks read platform
            // and client from them rather than receiving them.
            if (requestCode == 201) {
                platform = SHARE_MEDIA.QQ;
                client = 3;
                mShareAPI.doOauthVerify(GuideLoginActivity.this, platform, umAuthListener);
            } else if (requestCode == 200) {
                platform = SHARE_MEDIA.WEIXIN;
                client = 2;
                mShareAPI.doOauthVerify(GuideLoginActivity.this, platform, umAuthListener);
            }
        }

        // When permissions are denied, no login starts and no message is shown.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
        }
    };

    /**
     * 授权回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // Fetches profile info for the platform held in the activity field, not this parameter,
        // which shadows it. The result goes to umInfoListener.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtil.e("三方登陆回调onComplete 授权回调进来了");
            ToastUtils.showToast(GuideLoginActivity.this, "授权成功");
            mShareAPI.getPlatformInfo(GuideLoginActivity.this, GuideLoginActivity.this.platform, umInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure and cancel only toast, so the user must tap the icon again to retry.
            Log.e("===三方登陆回调", t.toString());
            ToastUtils.showToast(GuideLoginActivity.this, "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showToast(GuideLoginActivity.this, "授权取消");
        }
    };

    /**
     * 获取用户信息回调
     */
    private UMAuthListener umInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // Only a successful profile fetch continues to parseAutoInfo. Errors and cancels are
        // merely logged.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtil.e("三方登陆回调 onComplete 信息回调进来了");
            parseAutoInfo(platform, data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtil.e("三方登陆回调授权后信息获取错误" + t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtil.e("三方登陆回调取消信息获取");
        }
    };

    /**
     * 解析三方回调的信息
     */
    private void parseAutoInfo(SHARE_MEDIA platform, Map<String, String> data) {
        // Walks the profile map once and copies the keys it knows into fields. Other keys are only
        // logged. A key missing from the map leaves its field holding whatever an earlier attempt
        // stored.
        Set<Map.Entry<String, String>> entries = data.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        // The keys differ per platform. WeChat uses unionid for the id and gender "1" for male,
        // while QQ uses openid and gender "男". Any other gender value becomes GRIL with sex 2, so
        // a WeChat "2" gives sex 2. A platform other than WEIXIN or QQ matches no case and reads
        // nothing.
        switch (platform) {
            case WEIXIN:
                // 解析微信回调的各种信息
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    if (next.getKey().equals("screen_name")) {// 获取到用户的昵称
                        userName = next.getValue();
                        wechatNickname = next.getValue();
                    } else if (next.getKey().equals("unionid")) {// 获取用户的openId
                        openId = next.getValue();
                        wechatOpenId = next.getValue();
                    } else if (next.getKey().equals("profile_image_url")) {// 获取到用户头像的Uri
                        avatarUri = next.getValue();
                        wechatProfileImg = next.getValue();
                    } else if (next.getKey().equals("gender")) {
                        // 获取到用户性别
                        String genderValue = next.getValue();
                        if (genderValue.equals("1")) {
                            gender = Gender.BOY;
                            sex = 1;
                        } else {
                            gender = Gender.GRIL;
                            sex = 2;
                        }
                    }
                    LogUtil.e("====微信回调信息WX == [onComplete] .. key == " + next.getKey());
                }
                break;
            case QQ:
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    if (next.getKey().equals("screen_name")) {// 获取到用户的昵称
                        userName = next.getValue();
                    } else if (next.getKey().equals("openid")) {// 获取用户的openId
                        openId = next.getValue();
                    } else if (next.getKey().equals("profile_image_url")) {// 获取到用户头像的Uri
                        avatarUri = next.getValue();
                    } else if (next.getKey().equals("gender")) {
                        // 获取到用户性别
                        String genderValue = next.getValue();
                        if (genderValue.equals("男")) {
                            gender = Gender.BOY;
                            sex = 1;
                        } else {
                            gender = Gender.GRIL;
                            sex = 2;
                        }
                    }
                    LogUtil.e("====QQ回调信息QQ === [onComplete] .. key == " + next.getKey());
                }
                break;
        }
        // Request body for the server login. Fields never filled go in as null. type is the client
        // code from the permission callback, and push_id is this device's JPush registration id.
        Map<String, Object> dataParams = new HashMap<>();
        dataParams.put("openid", openId);
        dataParams.put("imgurl", avatarUri);
        dataParams.put("nickname", userName);
        dataParams.put("type", client);
        dataParams.put("push_id", JPushInterface.getRegistrationID(this));
        XUtil.Post("https://api.example/Api/Api/User_threeRartyLanding", dataParams, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("登陆返回的值");
                // Here platform is the parseAutoInfo parameter, so the analytics event matches the
                // platform that produced the profile.
                if (platform == SHARE_MEDIA.WEIXIN) {//微信登录
                    StatService.trackCustomKVEvent(MyApplication.getInstance(), "login_weichat_click", null);
                } else if (platform == SHARE_MEDIA.QQ) {//QQ登录
                    StatService.trackCustomKVEvent(MyApplication.getInstance(), "login_qq_click", null);
                }
                try {
                    // If re is "2", ThreeBoundActivity opens with the third-party details, with
                    // type passed as a string such as "2". If re is "1", the token and chat id are
                    // stored, the info message is shown, the client type is saved and MainActivity
                    // opens. Any other re does nothing. getString throws on a missing re, token or
                    // info, and the catch only prints. Because the steps run in order, the token
                    // can already be stored when info is missing.
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    if ("2".equals(re)) {
                        startActivity(new Intent(GuideLoginActivity.this, ThreeBoundActivity.class)
                                .putExtra("openid", openId)
                                .putExtra("nickname", userName)
                                .putExtra("type", client + "")
                                .putExtra("imgurl", avatarUri));
                    } else if ("1".equals(re)) {
                        Prefer.getInstance().setToken(jsonObject.getString("token"));
                        Prefer.getInstance().setChatid(jsonObject.optString("chat_id"));
                        Prefer.getInstance().setToken(jsonObject.getString("token"));
                        // The token is kept both in Prefer and in MyApplication.
                        MyApplication.getInstance().saveToken(jsonObject.getString("token"));

                        MyToast(jsonObject.getString("info"));
                        Prefer.getInstance().setClientType(client + "");
                        startActivity(MainActivity.createIntent(GuideLoginActivity.this, "1"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Back finishes this screen and consumes the key, so the event never reaches super.onKeyDown.
     * Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the QQ SDK. Its listener callbacks take no action here.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                new IUiListener() {
                    @Override
                    public void onError(UiError e) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete(Object response) {
                        JSONObject obj = (JSONObject) response;
                    }
                });
    }

    @Override
    public String getPageName() {
        return "page_login";
    }
}
