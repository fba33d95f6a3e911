/*
 * First step of setting the trade password. The user fills the PasswordEditText once, and the
 * entry is forwarded with the code from this screen's own Intent to SetJiaoyiPwd2Activity. The
 * screen then closes, so the confirmation screen does the comparison and the server call.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.R;
import com.sellavel.luckee.base.HandlerBaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.PasswordEditText;
import com.sellavel.luckee.view.TranslucentActionBar;

public class SetJiaoyiPwdActivity extends HandlerBaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.tvi)
    TextView tvi;
    @BindView(R.id.password_edit_text)
    PasswordEditText passwordEditText;

    private static final int CHANGE = 1;
    private String jiaoyipwd1 = "";
    /**
     * code is null if the caller gave no "code" extra, and it is passed on unchanged.
     */
    private String code;

    public static Intent createIntent(Context ctx,String code){
        Intent intent=new Intent(ctx,SetJiaoyiPwdActivity.class);
        intent.putExtra("code",code);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_jiaoyi_pwd);
        ButterKnife.bind(this);
        code=getIntent().getStringExtra("code");
        actionbar.setData("设置交易密码", R.drawable.ic_left_back, "返回", 0, null, this);
        // The listener only stores the entry and posts CHANGE; handleMsg does the navigation.
        passwordEditText.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                jiaoyipwd1 = password;
                handler.sendEmptyMessage(CHANGE);
            }
        });

    }

    @Override
    protected void handleMsg(Message msg) {
        if (msg.what == CHANGE) {
            // The entry is copied into the Intent first, then the field is cleared and the screen
            // finishes. Because it finishes, pressing back on the next step does not return here.
            startActivity(SetJiaoyiPwd2Activity.createIntent(SetJiaoyiPwdActivity.this,jiaoyipwd1,code));
            passwordEditText.deleteAllPassword();
            finish();
        }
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
