/*
 * Lets a signed-in user reset the login password with an SMS code. Click handles the bound views:
 * the phone-delete icon clears its field, the send-code view calls uploadYanZheng, and the submit
 * button calls changePwd. Each send-code click first rebuilds encodedString from a random digit,
 * then requires the typed number to match the "phone" extra. Submitting posts the token, the code
 * and the Base64-encoded password. A reply of "1" or "-1" opens GuideLoginActivity and closes this
 * screen. Both requests show a dialog with showSimpleDialog, and onFinished hides it.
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
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.Utils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:修改登录密码
 */
public class ChangeLoginPwdActivity extends BaseActivity implements ActionBarClickListener {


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
    @BindView(R.id.ed_changepwd_pwd)
    EditText edChangepwdPwd;
    @BindView(R.id.img_changepwd_delpwd)
    ImageView imgChangepwdDelpwd;
    @BindView(R.id.btn_changepwd)
    TextView btnChangepwd;
    /**
     * The bound number from the "phone" extra. A code is requested only when the typed number
     * equals it; if the extra is absent this is null, so equals always fails and the toast shows.
     */
    private String phones="";
    /**
     * Set on every send-code click, before the phone checks, and sent by uploadYanZheng as
     * "verify", so a rejected click still replaces it.
     */
    private String encodedString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeloginpwd);
        ButterKnife.bind(this);
        phones=getIntent().getStringExtra("phone");
        actionbar.setData("修改登录密码", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        MyApplication.setEditTextInhibitInputSpace(edChangepwdPwd);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @OnClick({R.id.btn_changepwd, R.id.tv_changepwd_sendcode,R.id.img_changepwd_delphonenum,R.id.img_changepwd_delpwd})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.img_changepwd_delphonenum://号码
                edChangepwdPhonenum.setText("");
                break;

            case R.id.btn_changepwd://提交
                // Checks run in order and the first failure shows a toast and returns. For
                // example, "abc12" gets as far as the length check only if Utils.isLetterDigit
                // accepts it, and then 5 < 6 shows 密码最小为6位.
                if(!ConfirmUtils.isMobileNO(edChangepwdPhonenum.getText().toString())){
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(edChangepwdPhonenum.getText().toString())){
                    MyToast("请输入手机号码");
                    return;
                }
                if(TextUtils.isEmpty(edChangepwdCode.getText().toString())){
                    MyToast("请输入验证码");
                    return;
                }
                if(TextUtils.isEmpty(edChangepwdPwd.getText().toString())){
                    MyToast("请输入登录密码");
                    return;
                }
                if(!Utils.isLetterDigit(edChangepwdPwd.getText().toString())){
                    Toast.makeText(this,"密码需要是字母和数字的混合",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edChangepwdPwd.getText().length() < 6) {
                    Toast.makeText(this,"密码最小为6位",Toast.LENGTH_SHORT).show();
                    return;
                }
                changePwd();
                break;

            case R.id.tv_changepwd_sendcode://验证码
                // Math.random() is in [0, 1), so this truncates to 0..6; for example 0.95 * 7 =
                // 6.65 gives 6.
                int verify = (int)(Math.random() * 7);
                Log.e("产生的随机数",verify+getStringString(verify));
                Log.e("=打乱后=加密前=", "" + randString(verify + getStringString(verify)));
                Log.e("--Base64加密--", ": ======加密后===" + Base64UtilS.encodedString("UNO" + randString(verify + getStringString(verify)) + "HACHA"));
                // Wraps the randString result in "UNO" … "HACHA" before Base64UtilS encodes it;
                // the same expression feeds the log line above.
                encodedString = Base64UtilS.encodedString("UNO" + randString(verify + getStringString(verify)) + "HACHA");
                String s = edChangepwdPhonenum.getText().toString();
                if(!ConfirmUtils.isMobileNO(s)){
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compares the raw typed text, so leading or trailing spaces make it differ from
                // the bound number.
                if(!s.equals(phones)){
                    Toast.makeText(this,"请输入绑定的手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadYanZheng(s);

                break;
        }
    }

    /**
     * Sends type 6, the same value uploadYanZheng uses for the code request. password and
     * repassword come from the same field, so they always match.
     */
    private void changePwd() {
        Map<String,Object> map = new HashMap<>();
        map.put("token",Prefer.getInstance().getToken());
        map.put("type",6);
        map.put("code",edChangepwdCode.getText().toString());
        map.put("password", Base64Util.encodedString(edChangepwdPwd.getText().toString()));
        map.put("repassword", Base64Util.encodedString(edChangepwdPwd.getText().toString()));
        // Masks "token" and every key ending in "password", which covers both password and
        // repassword.
        for (String key:map.keySet()){
            // keep credentials out of the log
            Object value = "token".equals(key) || key.endsWith("password") ? "***" : map.get(key);
            LogUtils.e("==修改登录密码===",key+":"+value);
        }
        // Paired with HideSimpleDialog in onFinished, which runs after success or error.
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Ucenter_changePass", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==修改登录密码=", result);
        // A malformed reply only prints the stack trace, with no toast. The dialog is still hidden
        // by onFinished.
        try {
            JSONObject object=new JSONObject(result);
            String re = object.optString("re");
            String info = object.optString("info");
            if("1".equals(re)){
                MyToast("修改成功");
                // On success the user is sent to GuideLoginActivity, and finish removes this
                // screen from the back stack.
                startActivity(new Intent(ChangeLoginPwdActivity.this,GuideLoginActivity.class));
                finish();
            }else if("-1".equals(object.optString("re"))){
                ToastUtils.showToast(getBaseContext(),"登录过期，请重新登录");
                startActivity(new Intent(ChangeLoginPwdActivity.this, GuideLoginActivity.class));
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
                super.onError(ex, isOnCallback);
                // Only a toast here, because onFinished already hides the dialog.
                MyToast("修改失败,请稍后再试");
            }
        });

    }
    /**
     * Posts the Base64-encoded mobile, a fixed code value, the verify token from the latest click
     * and type 6.
     */
    private void uploadYanZheng(String mobile ) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", Base64Util.encodedString(mobile));//上传的手机号码
        params.put("code", "UNOHACHA");
        params.put("verify", encodedString);
        params.put("type", 6);

        for (String key : params.keySet()) {
            LogUtils.e("==修改密码获取验证码参数===", key + ":" + params.get(key));
        }
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/User_getMessage", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==获取验证码=", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("re");
                    if ("1".equals(re)) {
                        MyToast("验证码发送成功，请注意查收");
                        Log.e("==获取验证码=", object.optString("info"));
                        //设置验证码倒计时
                        new CountDownTimerUtils(tvChangepwdSendcode, 60000, 1000).start();
                    } else {
                        MyToast(object.optString("info"));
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
                // Hides the dialog here and again in onFinished. Unlike changePwd, a failed
                // request shows no toast.
                HideSimpleDialog();
            }
        });
    }
}
