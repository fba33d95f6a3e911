/*
 * Second step of setting the trade password. createIntent carries the first entry and a code here
 * as extras, and the user types the password again into the PasswordEditText. When that field is
 * full, the listener stores the entry and posts CHANGE to the inherited handler, and handleMsg
 * compares the two entries. If they match, changePwd posts both entries, Base64-encoded, with the
 * stored token, type 5 and the code. The JSON "re" field of the reply picks the outcome, and the
 * screen closes after any reply that parses.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.HandlerBaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.PasswordEditText;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetJiaoyiPwd2Activity extends HandlerBaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;

    @BindView(R.id.tvi)
    TextView tvi;
    @BindView(R.id.password_edit_text2)
    PasswordEditText passwordEditText2;

    /**
     * This is the only message code handleMsg acts on; only the password-full listener sends it.
     */
    private static final int CHANGE = 1;

    /**
     * These start empty, but onCreate overwrites jiaoyipw1 and code with the extras, which can be
     * null. TextUtils.isEmpty in handleMsg treats null like empty, so a missing extra blocks the
     * request instead of throwing.
     */
    private String jiaoyipw1 = "";
    private String jiaoyipw2 = "";
    private String code="";

    /**
     * The extra keys "pwd1" and "code" must match the reads in onCreate, or the values arrive as
     * null.
     */
    public static Intent createIntent(Context ctx, String jiaoyipw1,String code) {
        Intent intent = new Intent(ctx, SetJiaoyiPwd2Activity.class);
        intent.putExtra("pwd1", jiaoyipw1);
        intent.putExtra("code", code);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_jiaoyi_pwd2);
        ButterKnife.bind(this);
        actionbar.setData("设置交易密码", R.drawable.ic_left_back, "返回", 0, null, this);
        jiaoyipw1 = getIntent().getStringExtra("pwd1");
        code = getIntent().getStringExtra("code");
        // The listener only records the entry and defers the comparison to handleMsg through the
        // handler.
        passwordEditText2.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                jiaoyipw2 = password;
                handler.sendEmptyMessage(CHANGE);
            }
        });

    }

    @Override
    protected void handleMsg(Message msg) {
        if (msg.what == CHANGE) {
            // If either entry is null or empty, nothing happens. A mismatch only shows a toast and
            // leaves the field as typed, so the request is never sent.
            if (!TextUtils.isEmpty(jiaoyipw1) && !TextUtils.isEmpty(jiaoyipw2)) {
                if(jiaoyipw1.equals(jiaoyipw2)){
                    changePwd();
                }else {
                    MyToast("两次密码不一致");
                }
            }
        }
    }

    private void changePwd() {
        Map<String, Object> map=new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type", 5);
        map.put("password", Base64Util.encodedString(jiaoyipw1));
        map.put("repassword", Base64Util.encodedString(jiaoyipw2));
        map.put("code",code);
        // Only the keys are logged here, never the values.
        for (String key:map.keySet()){
            LogUtils.e("==设置交易密码===",key);
        }
        // The dialog opened here is hidden again in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Ucenter_changePass", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==设置登录密码=", result);
                try {
                    JSONObject json=new JSONObject(result);
                    String re=json.optString("re");
                    String info=json.optString("info");
                    // On "1", the screen shows success, sets the password flag in Prefer to "1"
                    // and sends the broadcast action so registered receivers can react. On "-1",
                    // it opens the login screen. Any other value shows the server's info text.
                    if ("1".equals(re)) {
                        MyToast("设置成功");
                        Prefer.getInstance().setJiaoyiPwd("1");
                        BroadCastReceiverUtil.sendBroadcast(SetJiaoyiPwd2Activity.this,
                                "com.leiapp.constants.action.jiaoyipwd");
                    }else if("-1".equals(json.optString("re"))) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(SetJiaoyiPwd2Activity.this,
                                GuideLoginActivity.class));
                    }else {
                        MyToast(info);
                    }
                    // This runs after every branch above, so a parsed failure also closes the
                    // screen. A JSONException skips it, shows a toast and leaves the screen open.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast("设置失败,请稍后再试");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

            // A request failure only shows a toast and leaves the screen open.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                MyToast("设置失败,请稍后再试");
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
    protected void LoadData() {

    }
}
