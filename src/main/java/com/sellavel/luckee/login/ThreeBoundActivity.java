/*
 * Links a phone number to a third-party login identity (image url, openid, nickname, type) that
 * arrives in the launching intent. The user first taps send, which builds a verify value, checks
 * the phone number and posts an SMS-code request; a reply of "1" or "2" starts a 60-second
 * countdown on the send button. The next button copies the inputs into fields, checkInput
 * validates them, and bindPhone posts phone, code and identity. Reply "1" stores token, client
 * type and chat id and opens the main screen; reply "2" opens the password setup screen with every
 * value and closes this one.
 */
package com.sellavel.luckee.login;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.MyApplication;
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
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.XUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * The activity is itself the click listener for all five tappable views, and onClick tells them
 * apart by view id; both action bar callbacks are left empty.
 */
public class ThreeBoundActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {
    @BindView(R.id.statusview)
    View statusview;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_fasong)
    TextView tvFasong;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.bt_next)
    TextView btNext;
    /**
     * phone, password and code are filled only by the next-button branch of onClick; encodedString
     * is set by the send branch and read later by uploadYanZheng, so it holds the value from the
     * most recent send tap.
     */
    private String phone, password, code, encodedString;
    /**
     * True while the password text is masked; each tap on iv_password flips it after switching the
     * transformation method.
     */
    private boolean isHidden = true;
    /**
     * These empty defaults are replaced in initView by intent extras, and getStringExtra returns
     * null for any extra the caller did not supply.
     */
    private String imgurl = "";
    private String openid = "";
    private String nickname = "";
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_bound);
        ButterKnife.bind(this);
        // The status bar placeholder view is resized to the status bar height on KitKat and later;
        // on older versions it keeps its layout height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = statusview.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            statusview.setLayoutParams(layoutParams);
        }
        StatusTextColorUtils.setStatusTextColor(false, this);
        MyApplication.setEditTextInhibitInputSpace(etPassword);
        // Has to run after ButterKnife.bind, because it attaches listeners to the bound views.
        initView();
    }

    private void initView() {
        imgurl = getIntent().getStringExtra("imgurl");
        openid = getIntent().getStringExtra("openid");
        nickname = getIntent().getStringExtra("nickname");
        type = getIntent().getStringExtra("type");
        btNext.setOnClickListener(this);
        llBack.setOnClickListener(this);
        tvFasong.setOnClickListener(this);
        ivPassword.setOnClickListener(this);
        ivDel.setOnClickListener(this);
    }

    /***
     * 校验各项填写是否正确
     */
    private void checkInput() {
        // The checks stop at the first failure, so the user sees only one toast; the request is
        // sent only when the phone passes ConfirmUtils and the code is non-empty.
        if (!ConfirmUtils.isMobileNO(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        //验证码验证
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        bindPhone();
    }

    /****
     * 手机和三方号绑定
     */
    private void bindPhone() {
        Map<String, String> params = new HashMap<>();
        // Only mobile is encoded; code is read again from the input field rather than from the
        // code field captured at tap time.
        params.put("mobile", Base64Util.encodedString(phone));
        params.put("code", etCode.getText().toString());
        params.put("imgurl", imgurl);
        params.put("nickname", nickname);
        params.put("type", type);
        params.put("openid", openid);
        Set<String> keys = params.keySet();
        for (String key : keys) {
            LogUtils.e("==三方登录验证验证码===", key + ":" + params.get(key));
        }
        XUtil.Post("https://api.example/Api/Api/User_threeRartyCheckCode", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("三方登录验证验证码" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // getString throws JSONException when re or token is missing, which sends
                    // control to the catch block; any re other than "1" or "2" produces no
                    // feedback.
                    if ("1".equals(re)) {
                        Prefer.getInstance().setToken(jsonObject.getString("token"));
                        Prefer.getInstance().setClientType(type + "");
                        Prefer.getInstance().setChatid(jsonObject.optString("chat_id"));
                        // Unlike the "2" branch, this branch leaves the activity open beneath the
                        // main screen.
                        startActivity(MainActivity.createIntent(ThreeBoundActivity.this,"1"));
                    } else if ("2".equals(re)) {
                        startActivity(PasswordSetActivity.createIntent(getBaseContext(), phone,
                                etCode.getText().toString(), imgurl, nickname, type, openid));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast("数据解析失败，请稍后重试");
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
     * Depends on encodedString having been set by the send branch of onClick just before this
     * call.
     */
    private void uploadYanZheng(String phone) {
        //发送验证码，type 7：三方登录绑定手机号
        Map<String, Object> params1 = new HashMap<>();
        params1.put("mobile", Base64Util.encodedString(phone));
        params1.put("code", "YOUR_SMS_CODE");
        params1.put("verify", encodedString);
        params1.put("type", 7);
        Set<String> keys = params1.keySet();
        for (String key : keys) {
            LogUtils.e("==三方登陆获取验证码参数===", key + ":" + params1.get(key));
        }
        // The dialog shown here is hidden in onFinished, which runs after both success and error,
        // so it never stays on screen after the request ends.
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/User_getMessage", params1, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==获取验证码=", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string for a missing key, so only a body that is
                    // not valid JSON reaches the catch block.
                    String re = jsonObject.optString("re");
                    if ("1".equals(re) || "2".equals(re)) {
                        MyToast("验证码发送成功，请注意查收");
                        // Runs for 60000 ms with 1000 ms ticks, which gives 60 one-second steps on
                        // the send button.
                        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tvFasong, 60000, 1000);
                        countDownTimerUtils.start();
                    } else if ("3".equals(re)) {
                        MyToast("手机号已绑定，请更换新手机号");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast("验证码发送失败，请稍后重试");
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:           //删除手机号
                etPhone.setText("");
                break;
            case R.id.bt_next: //下一步
                // Copies all three fields before validation so that checkInput and bindPhone read
                // one consistent snapshot.
                phone = etPhone.getText().toString();
                password = etPassword.getText().toString();
                code = etCode.getText().toString();
                checkInput();
                break;
            case R.id.tv_fasong:    //发送
                // nextInt(10 - 3) is nextInt(7), so randomNum falls in the range 0 to 6.
                int randomNum = new SecureRandom().nextInt(10 - 3);
                Log.e("产生的随机数", randomNum + getStringString(randomNum));
                Log.e("=打乱后=加密前=", "" + randString(randomNum + getStringString(randomNum)));
                Log.e("--Base64加密--", ": ======加密后===" + Base64UtilS.encodedString("SALT_PREFIX" + randString(randomNum + getStringString(randomNum))+"SALT_SUFFIX"));
                // Computed before the phone check, so encodedString is overwritten even when the
                // number is rejected and no request is sent.
                encodedString = Base64UtilS.encodedString("SALT_PREFIX" + randString(randomNum + getStringString(randomNum))+"SALT_SUFFIX");
                String phone_SMS2 = this.etPhone.getText().toString();
                if (!ConfirmUtils.isMobileNO(phone_SMS2)) {
                    Toast.makeText(ThreeBoundActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadYanZheng(phone_SMS2);
                break;
            case R.id.iv_password:
                if (isHidden) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden = !isHidden;
                // Moves the cursor back to the end of the text after switching between masked and
                // plain display.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }
}
