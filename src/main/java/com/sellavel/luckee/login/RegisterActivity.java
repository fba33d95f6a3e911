/*
 * Registers a phone number in two requests before moving on to the password screen. The send tap
 * builds a verify token into encodedString. For a valid number, uploadYanZheng then posts that
 * token with the encoded phone and type 1 to USER_GETMESSAGE, and starts a countdown on the send
 * button when re is "1". The next tap stores the phone and code in fields and checks them locally;
 * checkCode then posts them with the same type to USER_VERIFICATION. On success it opens
 * PasswordSetActivity and finishes, and both requests keep a loading dialog up until onFinished.
 */
package com.sellavel.luckee.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.PasswordSetActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.Base64UtilS;
import com.sellavel.luckee.uitls.ConfirmUtils;
import com.sellavel.luckee.uitls.CountDownTimerUtils;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Url;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册：手机号 + 短信验证码，验证通过后到设置密码页完成注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.et_sc_register_phone)
    EditText et_phone;
    @BindView(R.id.iv_sc_register_del)
    ImageView iv_del;
    @BindView(R.id.et_sc_register_code)
    EditText et_code;
    @BindView(R.id.tv_sc_register_send)
    TextView tv_fasong;
    @BindView(R.id.tv_sc_register_next)
    TextView tv_next;
    /**
     * Rebuilt on every send tap and read only by uploadYanZheng.
     */
    private String encodedString;
    /**
     * Written by the next tap before validation and read later by checkCode and its callback, so a
     * second next tap during a check changes what the callback passes on.
     */
    private String phone;
    private String code;

    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_register);
        // Must follow setContentView so that the ids exist in the window when the views are bound.
        ButterKnife.bind(this);
        actionbar.setData("注册", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        iv_del.setOnClickListener(this);
        tv_fasong.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sc_register_del:
                et_phone.setText("");
                break;
            case R.id.tv_sc_register_send:
                // Gives 0 to 6: Math.random() stays below 1, so even 0.99 × 7 = 6.93 truncates to
                // 6.
                int randomNumber = (int) (Math.random() * 7);
                String seed = randomNumber + getStringString(randomNumber);
                Log.e("产生的随机数", seed);
                String shuffled = randString(seed);
                encodedString = Base64UtilS.encodedString("YOUR_SALT_PREFIX" + shuffled + "YOUR_SALT_SUFFIX");
                // The token is rebuilt before the number is checked, so an invalid number still
                // replaces encodedString but sends nothing.
                String mobile = et_phone.getText().toString();
                if (!ConfirmUtils.isMobileNO(mobile)) {
                    MyToast("请输入正确的手机号");
                } else {
                    uploadYanZheng(mobile);
                }
                break;
            case R.id.tv_sc_register_next:
                phone = et_phone.getText().toString();
                code = et_code.getText().toString();
                if (!ConfirmUtils.isMobileNO(phone)) {
                    MyToast("请输入正确的手机号");
                    return;
                }
                // Only emptiness is checked here; whether the code is right is decided by the
                // request in checkCode.
                if (TextUtils.isEmpty(code)) {
                    MyToast("请输入验证码");
                    return;
                }
                checkCode();
                break;
        }
    }

    /**
     * 发送注册验证码 type 1：注册
     */
    private void uploadYanZheng(String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", Base64Util.encodedString(mobile));
        params.put("code", "YOUR_APP_CODE");
        params.put("verify", encodedString);
        // The same type value that checkCode sends.
        params.put("type", 1);
        for (String key : params.keySet()) {
            LogUtils.e("==注册获取验证码参数===", key + ":" + params.get(key));
        }
        showSimpleDialog(false);
        XUtil.Post(Url.USER_GETMESSAGE, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==注册获取验证码===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    if ("1".equals(re)) {
                        MyToast("验证码发送成功，请注意查收");
                        // 60000 ms in 1000 ms steps is 60 one-second ticks on tv_fasong. The
                        // countdown starts only after a successful send, so a failed send leaves
                        // the button as it was.
                        new CountDownTimerUtils(tv_fasong, 60000, 1000).start();
                    } else {
                        MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast("验证码发送失败，请重试");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }
        });
    }

    /**
     * 校验验证码，通过后去设置密码
     */
    private void checkCode() {
        Map<String, Object> params = new HashMap<>();
        // Reads the fields set by the last next tap, not the text boxes; unlike the send request,
        // it includes no app code or verify token.
        params.put("mobile", Base64Util.encodedString(phone));
        params.put("type", 1);
        params.put("code", code);
        showSimpleDialog(false);
        XUtil.Post(Url.USER_VERIFICATION, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==注册校验验证码===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("re"))) {
                        // 注册类型 1：手机号注册，没有三方头像、昵称、openid
                        startActivity(PasswordSetActivity.createIntent(RegisterActivity.this, phone, code, "", "", "1", ""));
                        // Finishing takes this screen off the back stack, so pressing back on the
                        // password screen does not return here.
                        finish();
                    } else {
                        MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed, and the dialog still closes in
                    // onFinished.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }
        });
    }

    @Override
    public void onLeftClick() {
        // The left action-bar button leaves registration.
        finish();
    }

    /**
     * setData gave the right side no icon or text, and taps on it do nothing.
     */
    @Override
    public void onRightClick() {

    }
}
