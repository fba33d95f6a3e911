/*
 * Makes the user prove control of the bound phone before a transaction password is set. The caller
 * passes a title and the bound phone number as extras. The send-code button checks the typed
 * number against that phone, builds a Base64 verify string and posts a code request, starting a
 * 60-second countdown on success. The confirm button posts the typed code for verification; on
 * success it opens SetJiaoyiPwdActivity with that code and closes, and a re of -1 sends the user
 * to GuideLoginActivity instead. Both requests show a dialog that is hidden when the call
 * finishes.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.Base64UtilS;
import com.sellavel.luckee.uitls.ConfirmUtils;
import com.sellavel.luckee.uitls.CountDownTimerUtils;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeJiaoyiPwdActivity extends BaseActivity implements ActionBarClickListener {


    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.ed_changepwd_phonenum)
    EditText edChangepwdPhonenum;
    @BindView(R.id.img_changepwd_delphonenum)
    ImageView imgChangepwdDelphonenum;
    @BindView(R.id.ed_changepwd_code)
    EditText edChangepwdCode;
    @BindView(R.id.tv_changepwd_sendcode)
    TextView tvChangepwdSendcode;
    @BindView(R.id.btn_changepwd)
    TextView btnChangepwd;
    private String phone;
    private String title;
    private String encodedString;
    private String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changejiaoyipwd);
        ButterKnife.bind(this);
        // title falls back to the change title below when the extra is missing. If the phone extra
        // is missing, mobile stays null, phone.equals(null) is false, and no code can be
        // requested.
        title = getIntent().getStringExtra("title");
        mobile = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(title)) {
            title = "修改交易密码";
        }
        Log.e("=======标题=======", title);
        actionbar.setData(title, R.drawable.ic_left_back, "返回", 0, null, this);
        // 4.4及以上为状态栏留出高度
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
    }

    /**
     * A single handler serves three views and dispatches on the view id; the binding class calls
     * it through debouncing listeners.
     */
    @OnClick({R.id.btn_changepwd, R.id.tv_changepwd_sendcode, R.id.img_changepwd_delphonenum})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.btn_changepwd:
                // The checks run in order and stop at the first failure: number format, empty
                // number, then empty code. Only after all three pass is the code verified with
                // type 5.
                if (!ConfirmUtils.isMobileNO(edChangepwdPhonenum.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edChangepwdPhonenum.getText().toString())) {
                    MyToast("请输入手机号码");
                } else if (TextUtils.isEmpty(edChangepwdCode.getText().toString())) {
                    MyToast("请输入验证码");
                } else {
                    if (title.equals("设置交易密码")) {
                        YanzhengYZM(5);
                    } else {
                        YanzhengYZM(5);
                    }
                }
                break;
            case R.id.tv_changepwd_sendcode:
                // Math.random() * 7 truncated gives i from 0 to 6. i joined with
                // getStringString(i) goes through randString and is wrapped in the fixed prefix
                // and suffix before Base64 encoding.
                int i = (int) (Math.random() * 7);
                Log.e("产生的随机数", i + getStringString(i));
                Log.e("=打乱后=加密前=", randString(i + getStringString(i)) + "");

                Log.e("--Base64加密--", ": ======加密后===" + Base64UtilS.encodedString("YOUR_SALT_PREFIX" + randString(i + getStringString(i)) + "YOUR_SALT_SUFFIX"));
                // Kept in a field because uploadYanZheng sends it as the verify parameter.
                encodedString = Base64UtilS.encodedString("YOUR_SALT_PREFIX" + randString(i + getStringString(i)) + "YOUR_SALT_SUFFIX");

                // phone is saved here and reused by YanzhengYZM, so verification sends the number
                // from the last send-code tap, not the field's current text.
                phone = edChangepwdPhonenum.getText().toString();
                if (!ConfirmUtils.isMobileNO(phone)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the number passed in as the phone extra may receive a code.
                    if (!phone.equals(mobile)) {
                        Toast.makeText(this, "请输入绑定的手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        if (title.equals("设置交易密码")) {
                            uploadYanZheng(phone, 5);
                        } else {
                            uploadYanZheng(phone, 5);
                        }
                    }
                }
                break;
            case R.id.img_changepwd_delphonenum:
                edChangepwdPhonenum.setText("");
                break;

        }


    }

    private void uploadYanZheng(String phone, int i) {
        // mobile is sent Base64-encoded and type carries the caller's purpose code (5 here). Each
        // entry is logged before the post.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", Base64Util.encodedString(phone));
        params.put("code", "YOUR_VERIFY_CODE");
        params.put("verify", encodedString);
        params.put("type", i);
        for (String key : params.keySet()) {
            LogUtils.e("==修改密码获取验证码参数===", key + ":" + params.get(key));
        }
        // The dialog is shown before the post and hidden in onFinished below.
        showSimpleDialog(false);

        XUtil.Post("https://api.example/Api/Api/User_getMessage", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==获取验证码=", result);
                try {
                    JSONObject js = new JSONObject(result);
                    // optString returns an empty string for a missing key, so a reply without re
                    // falls into the else branch and shows info.
                    if ("1".equals(js.optString("re"))) {

                        MyToast("验证码发送成功，请注意查收");
                        Log.e("==获取验证码=", js.optString("info"));
                        // The countdown runs on the send-code view for 60000 ms, ticking every
                        // 1000 ms.
                        new CountDownTimerUtils(tvChangepwdSendcode, 60000, 1000).start();


                    } else {
                        MyToast(js.optString("info"));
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

    @Override
    public void onLeftClick() {//左上角返回
        finish();

    }

    @Override
    public void onRightClick() {
    }

    private void YanzhengYZM(int c) {
        Map<String, Object> params = new HashMap<>();
        // The token is read from the shared Prefer instance; the log loop below masks it.
        params.put("token", Prefer.getInstance().getToken());
        params.put("mobile", Base64Util.encodedString(phone));
        params.put("type", c);
        // The same code text is passed on to SetJiaoyiPwdActivity after a successful check.
        params.put("code", edChangepwdCode.getText().toString());

        for (String key : params.keySet()) {
            // 登录凭证不写入日志
            LogUtils.e("==修改验证验证码===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/User_verification", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==修改验证验证码=结果==", result);
                try {
                    JSONObject js = new JSONObject(result);
                    // A re of 1 moves on to setting the password, -1 means the login expired, and
                    // any other value shows the server's info text.
                    if ("1".equals(js.optString("re"))) {
                        if (title.equals("设置交易密码")) {
                            Log.e("设置交易密码标题", title + "");
                            startActivity(new Intent(SetJiaoyiPwdActivity.createIntent(ChangeJiaoyiPwdActivity.this, edChangepwdCode.getText().toString())));
                            // Finishing here removes this screen, so going back from the
                            // set-password screen does not return to it.
                            finish();
                        } else {
                            Log.e("设置交易密码标题", title + "");
                            startActivity(new Intent(SetJiaoyiPwdActivity.createIntent(ChangeJiaoyiPwdActivity.this, edChangepwdCode.getText().toString())));
                            finish();
                        }

                    } else if ("-1".equals(js.optString("re"))) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        // An expired login opens the login guide and closes this screen.
                        Intent intent = new Intent(ChangeJiaoyiPwdActivity.this, GuideLoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        MyToast(js.optString("info"));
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
}
