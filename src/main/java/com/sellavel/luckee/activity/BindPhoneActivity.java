/*
 * A screen for changing the mobile number bound to the logged-in account, where the user enters a
 * number, requests a verification code, and submits the number, the code and a password. All
 * clicks go through onClick. The send button builds an encoded verify string into encodedString,
 * checks the number and the network, then has uploadYanZheng post the request. The next button
 * copies the three inputs into fields, checkInput validates them, and bindPhone posts them with
 * the stored token. Each request shows a dialog that its onFinished callback hides.
 */
package com.sellavel.luckee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.Base64UtilS;
import com.sellavel.luckee.uitls.ConfirmUtils;
import com.sellavel.luckee.uitls.CountDownTimerUtils;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {
    /**
     * ButterKnife.bind in onCreate fills these fields through BindPhoneActivity_ViewBinding, so
     * they are null before that call.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_fasong)
    TextView tv_fasong;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_password)
    ImageView iv_password;
    @BindView(R.id.bt_next)
    TextView bt_next;
    @BindView(R.id.statusview)
    View statusview;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    /**
     * phone, password and code are refilled on every bt_next click. encodedString is rewritten on
     * every tv_fasong click and is read only by uploadYanZheng.
     */
    private String phone, password, code, encodedString;
    private boolean isHidden = true;

    /**
     * Builds an explicit intent with no extras; callers start it themselves.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because the binder looks up each
        // required id and throws if any is missing.
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = statusview.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            statusview.setLayoutParams(layoutParams);
        }
        StatusTextColorUtils.setStatusTextColor(false, this);
        MyApplication.setEditTextInhibitInputSpace(et_password);
        // initView runs after binding because it registers listeners on the bound views.
        initView();
    }

    /**
     * Registers this activity as the click listener for the five clickable views, so every tap
     * ends up in onClick's switch.
     */
    private void initView() {
        bt_next.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        tv_fasong.setOnClickListener(this);
        iv_password.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        //监听密码输入
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //监听用户输入
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_next:
                // The inputs are read at tap time, so checkInput and bindPhone see what was on
                // screen when the button was pressed.
                phone = et_phone.getText().toString();
                password = et_password.getText().toString();
                code = et_code.getText().toString();
                //判断输入
                checkInput();
                break;
            case R.id.iv_password:
                // This button clears the password field rather than toggling its visibility.
                et_password.setText("");
                break;
            case R.id.tv_fasong:
                //生成随机字符串再Base64
                //生成一个随机数
                int random = (int) (Math.random() * 7);
                Log.e("产生的随机数", random + getStringString(random));
                Log.e("=打乱后=加密前=", "" + randString(random + getStringString(random)));
                Log.e("--Base64加密--", ": ======加密后===" + Base64UtilS.encodedString("SALT_PREFIX" + randString(random + getStringString(random)) + "SALT_SUFFIX"));
                // The verify value is computed before the number is checked, so a tap with an
                // invalid number still overwrites encodedString. The stored value comes from its
                // own call to randString, not from the logged ones.
                encodedString = Base64UtilS.encodedString("SALT_PREFIX" + randString(random + getStringString(random)) + "SALT_SUFFIX");
                String s = et_phone.getText().toString();
                // The number format is checked before network availability. The request goes out
                // only when both pass.
                if (!ConfirmUtils.isMobileNO(s)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        MyToast("网络不可用");
                    } else {
                        uploadYanZheng(s);
                    }
                }
                break;
            case R.id.iv_del:
                et_phone.setText("");
                break;
        }
    }

    /**
     * 判断输入内容
     */
    private void checkInput() {
        // Checks run in order: number format, non-empty code, non-empty password, password length
        // of at least 6, then network. The first failure shows a toast and returns. For example, a
        // password of "abc" passes the emptiness check but fails the length check, since 3 < 6.
        if (!ConfirmUtils.isMobileNO(phone)) {
            Toast.makeText(BindPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(BindPhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(BindPhoneActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_password.getText().length() < 6) {
            Toast.makeText(BindPhoneActivity.this, "密码最小为6位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            bindPhone();
        }
    }

    /**
     * 获取验证码
     */
    private void uploadYanZheng(String s) {
        // The request sends the number encoded by Base64Util, a constant code, the encodedString
        // built in onClick, and type 4. HashMap order is not defined, so the logged parameter
        // order can vary.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", Base64Util.encodedString(s));
        map.put("code", "SALT_CODE");
        map.put("verify", encodedString);
        map.put("type", 4);
        for (String st : map.keySet()) {
            LogUtils.e("==注册获取验证码参数===", st + ":" + map.get(st));
        }
        // The dialog is shown before the post and hidden in onFinished, which keeps show and hide
        // paired for this request.
        showSimpleDialog(true);
        XUtil.Post("https://api.example/Api/Api/User_getMessage", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==获取验证码=", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    // optString returns "" for a missing key, so a reply without "re" takes the
                    // else branch and toasts "info", which may also be empty.
                    if ("1".equals(re)) {
                        MyToast("验证码发送成功，请注意查收");
                        String verify = jsonObject.optString("info");
                        Log.e("==获取验证码=", verify);
                        // The countdown is tied to tv_fasong, with 60000 ms in total and 1000 ms
                        // between ticks, which is 60 ticks.
                        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_fasong, 60000L, 1000L);
                        countDownTimerUtils.start();
                    } else {
                        MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * 换绑手机
     */
    private void bindPhone() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", Base64Util.encodedString(phone));
        map.put("code", code);
        map.put("password", Base64Util.encodedString(password));
        // TextUtils.isEmpty treats null and "" alike. With no token, the screen opens
        // GuideLoginActivity and closes itself before any dialog or request.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        for (String st : map.keySet()) {
            // 密码和登录凭证不写入日志
            LogUtils.e("==换绑手机参数===", st + ":" + ("password".equals(st) || "token".equals(st) ? "***" : map.get(st)));
        }
        showSimpleDialog(true);
        XUtil.Post("https://api.example/Api/Api/Ucenter_changeMobile", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==换绑手机===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    // optString never returns null, so re.equals cannot throw. Success toasts
                    // "info" and closes the screen, while failure toasts it and stays open.
                    if (re.equals("1")) {
                        MyToast(info);
                        finish();
                    } else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only printed here. The dialog is still hidden by onFinished.
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }
}
