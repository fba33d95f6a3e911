/*
 * Second step of a password flow that starts from a phone number passed in the "mobile" extra. The
 * screen shows that number, lets the user start a countdown on the code label, and on "next" sends
 * the typed code to the User_verification endpoint. Control runs onClick → checkInput →
 * yanZhengMaVeri. A reply whose "re" is "1" opens AmentPasswordResetActivity with the same code
 * and number, so the mobile and code fields carry these values from this step to the next.
 */
package com.sellavel.luckee.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.CountDownTimerUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AmentPasswordActivity extends BaseActivity implements View.OnClickListener, ActionBarClickListener {
    static final String TAG = "AmentPasswordActivity";
    @BindView(R.id.tv_yanzhengma)
    TextView tv_yanzhengma;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.ed_phone)
    TextView et_phone;
    @BindView(R.id.bt_next)
    TextView bt_next;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    private String code;
    private String mobile;
    private String phone;

    /**
     * The extra key "mobile" must match the one read in onCreate; a missing extra leaves mobile
     * null, and the phone label then shows nothing.
     */
    public static Intent createIntent(Context context, String phone) {
        Intent intent = new Intent(context, AmentPasswordActivity.class);
        intent.putExtra("mobile", phone);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ament_password);
        // Binding must follow setContentView, since the views are looked up in the window's
        // content; called earlier, the required lookups would find nothing.
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra("mobile");

        actionbar.setData("", R.drawable.ic_left_back, "返回", 0, null, this);
        // The status bar height goes to the action bar only on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }

        initView();
    }

    private void initView() {

        et_phone.setText(mobile);
        bt_next.setOnClickListener(this);
        tv_yanzhengma.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yanzhengma:
                // Each tap builds and starts a new timer on the code label, given 60000 and 1000.
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_yanzhengma, 60000, 1000);
                countDownTimerUtils.start();
                break;
            case R.id.bt_next:
                // code is refreshed from the field on every press, so checkInput and the request
                // use the text present at that moment.
                code = et_code.getText().toString();
                checkInput();
                break;
        }
    }

    private void checkInput() {
        // isEmpty treats both null and a zero-length string as empty, so a blank field shows a
        // toast and sends no request.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(AmentPasswordActivity.this, "请输入验证码");
            return;
        }

        yanZhengMaVeri(mobile, code);
    }

    private void yanZhengMaVeri(String mobile, final String code) {
        // The token saved under the "user" preferences is sent along with the number, type 6 and
        // the code.
        String token = getSharedPreferences("user", MODE_PRIVATE).getString("token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", 6);
        map.put("code", code);
        map.put("token", token);

        // The dialog is shown before the post and hidden again in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/User_verification", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==获取= ", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    // Only a "re" of "1" moves on; any other value, including a missing key
                    // (optString then gives ""), shows the server's "info" text.
                    if ("1".equals(re)) {
                        startActivity(AmentPasswordResetActivity.createIntent(AmentPasswordActivity.this, code, mobile));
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
        });
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }
}
