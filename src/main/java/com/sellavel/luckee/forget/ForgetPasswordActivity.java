/*
 * Asks the server to text a password-reset code to a phone number and, on success, opens the
 * code-entry screen. A tap on next validates the number, rebuilds the verify token in
 * encodedString, and only then calls uploadYanZheng. uploadYanZheng reads that field and posts the
 * encoded number with type 6 to USER_GETMESSAGE, keeping a loading dialog up until the request
 * finishes. A reply whose re is "1" starts AmentPasswordActivity; any other reply shows its info
 * text.
 */
package com.sellavel.luckee.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.Base64UtilS;
import com.sellavel.luckee.uitls.ConfirmUtils;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.Url;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：输入手机号，发送验证码后到输入验证码页
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.et_sc_forget_phone)
    EditText et_phone;
    @BindView(R.id.iv_sc_forget_del)
    ImageView iv_del;
    @BindView(R.id.tv_sc_forget_next)
    TextView tv_next;
    /**
     * The next tap writes this immediately before uploadYanZheng reads it, so each request carries
     * a freshly built token.
     */
    private String encodedString;

    public static Intent createIntent(Context context) {
        return new Intent(context, ForgetPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_forget_password);
        // Must come after setContentView, because binding looks the ids up in the window's views,
        // which do not exist before it.
        ButterKnife.bind(this);
        actionbar.setData("忘记密码", R.drawable.ic_left_back, "返回", 0, null, this);
        // Below API 19 the action bar gets no status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // Only a non-empty stored phone is filled in; the selection then puts the cursor after it,
        // e.g. at 11 for an 11-digit number.
        if (!Prefer.getInstance().getPhone().equals("")) {
            et_phone.setText(Prefer.getInstance().getPhone());
            et_phone.setSelection(et_phone.getText().length());
        }
        iv_del.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sc_forget_del:
                et_phone.setText("");
                break;
            case R.id.tv_sc_forget_next:
                String phone = et_phone.getText().toString();
                // Validation comes first, so an invalid number neither builds a token nor sends a
                // request.
                if (!ConfirmUtils.isMobileNO(phone)) {
                    MyToast("请输入正确的手机号");
                    return;
                }
                // Math.random() is in [0, 1), so scaling by 7 and truncating gives 0 to 6; e.g.
                // 0.62 × 7 = 4.34 gives 4, and the seed starts with "4".
                int randomNumber = (int) (Math.random() * 7);
                String seed = randomNumber + getStringString(randomNumber);
                Log.e("产生的随机数", seed);
                // The token is the seed passed through randString and wrapped in a fixed prefix
                // and suffix, then encoded with Base64UtilS.
                encodedString = Base64UtilS.encodedString("YOUR_SALT_PREFIX" + randString(seed) + "YOUR_SALT_SUFFIX");
                uploadYanZheng(phone);
                break;
        }
    }

    /**
     * 发送验证码 type 6：修改/找回密码，与输入验证码页的校验类型一致
     */
    private void uploadYanZheng(final String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", Base64Util.encodedString(phone));
        params.put("code", "YOUR_APP_CODE");
        params.put("verify", encodedString);
        params.put("type", 6);
        for (String key : params.keySet()) {
            LogUtils.e("==忘记密码获取验证码参数===", key + ":" + params.get(key));
        }
        // The dialog goes up before the post and comes down in onFinished.
        showSimpleDialog(false);
        XUtil.Post(Url.USER_GETMESSAGE, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==忘记密码获取验证码===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString turns a numeric re of 1 into "1" and a missing re into "", so only
                    // an explicit 1 counts as success.
                    if ("1".equals(jsonObject.optString("re"))) {
                        MyToast("验证码发送成功，请注意查收");
                        // The plain, unencoded phone is passed on. This activity is not finished,
                        // so pressing back on the next screen returns here.
                        startActivity(AmentPasswordActivity.createIntent(ForgetPasswordActivity.this, phone));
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
                // Hiding here rather than in onSuccess ties the dialog to the end of the request,
                // not to one outcome.
                HideSimpleDialog();
            }
        });
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * setData gave the right side no icon or text, and taps on it do nothing.
     */
    @Override
    public void onRightClick() {

    }
}
