/*
 * Last step of the same flow: it receives the verified code and phone number as extras, takes a
 * new password typed twice, and posts it to the Ucenter_changePass endpoint. onCreate binds the
 * views and calls parseIntent, so code and phone are set before any click can reach upYanZhengYan.
 * A press on the confirm button checks the two entries in onClick and only then calls
 * upYanZhengYan, which reads the fields again to build the request. On success the login screen
 * opens and this one closes.
 */
package com.sellavel.luckee.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.UserLoginActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AmentPasswordResetActivity extends BaseActivity implements View.OnClickListener, ActionBarClickListener {
    private String code;
    private String phone;
    @BindView(R.id.iv_password)
    ImageView iv_password;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.ed_passwordNew)
    EditText ed_passwordNew;
    @BindView(R.id.bt_sure)
    TextView bt_sure;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    /**
     * True while et_password masks its text; every eye tap flips it, and onClick picks the icon
     * and the transformation from its current value.
     */
    private boolean isHidden = true;
    private Context context;

    /**
     * The keys "code" and "phone" must match those read in parseIntent.
     */
    public static Intent createIntent(Context context, String code, String phone) {
        Intent intent = new Intent(context, AmentPasswordResetActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("phone", phone);
        return intent;
    }

    public void parseIntent() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        phone = intent.getStringExtra("phone");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_ament_password_reset);

        ButterKnife.bind(this);
        parseIntent();
        actionbar.setData("设置新密码", R.mipmap.ic_left_back, null, 0, null, this);
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        initView();
    }

    private void initView() {
        iv_password.setOnClickListener(this);
        bt_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_password:
                // When the text is masked, this switches to plain display with the selected icon;
                // otherwise it masks again. Only et_password toggles, and this tap never changes
                // ed_passwordNew.
                if (isHidden) {
                    iv_password.setImageResource(R.drawable.ic_login_look_selected2x);
                    //设置EditText文本为可见的
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_password.setImageResource(R.drawable.ic_login_look_unselected2x);
                    //设置EditText文本为隐藏的
                    et_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                isHidden = !isHidden;
                et_password.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = et_password.getText();
                // An EditText's text is normally Editable and therefore Spannable, so the cursor
                // lands after the last character, e.g. at position 6 for "abc123".
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;

            case R.id.bt_sure:
                //判断两次密码是否一致，一致则到服务器验证
                String s1 = ed_passwordNew.getText().toString();
                String s2 = et_password.getText().toString();
                // Equality is checked before length, so "12345" typed twice gives the too-short
                // toast, while "123456" and "123457" give the mismatch toast whatever their
                // length.
                if (s1.equals(s2)) {
                    if (s2.length() >= 6) {
                        upYanZhengYan();
                    } else {
                        MyToast("密码不能少于6位");
                    }
                } else {
                    MyToast("两次密码不一致");
                }
                break;
        }
    }

    private void upYanZhengYan() {
        // Both fields are read again here rather than passed in, so they hold the same text that
        // onClick checked on this tap.
        String token = getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
        String s1 = ed_passwordNew.getText().toString();
        String s2 = et_password.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", 1);
        // password comes from et_password and repassword from ed_passwordNew; onClick has already
        // made sure they are equal.
        map.put("password", s2);
        map.put("repassword", s1);
        // phone and code are the extras from the verification step, set by parseIntent.
        map.put("mobile", phone);
        map.put("code", code);

        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Ucenter_changePass", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    // When "re" is "1" the login screen opens and this one finishes; the server's
                    // info toast is shown in both outcomes.
                    if ("1".equals(re)) {
                        //跳转到登录界面
                        startActivity(new Intent(AmentPasswordResetActivity.this, UserLoginActivity.class));
                        AmentPasswordResetActivity.this.finish();
                    }
                    MyToast(info);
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
                // Request errors are only printed, with no message to the user.
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
    }
}
