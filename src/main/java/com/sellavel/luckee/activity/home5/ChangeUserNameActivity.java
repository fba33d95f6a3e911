/*
 * Edits the nickname. The field is prefilled from the "name" extra, and later typing is capped at
 * 6 characters. The text goes back as "username" with result code 20 from the back arrow, the
 * system back key or btn_changename. All three paths run the same checks.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.view.TranslucentActionBar;

/**
 * 说明:设置用户名
 */
public class ChangeUserNameActivity extends BaseActivity implements ActionBarClickListener {

    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.ed_changename)
    EditText edChangename;
    @BindView(R.id.btn_changename)
    Button btnChangename;
    private String name="";
    /**
     * The result code passed to setResult; the calling screen has to match this value.
     */
    private  static int nameresult=20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeusername);
        ButterKnife.bind(this);
        // The caller must pass "name". Without it name is null and name.length() below throws.
        name=getIntent().getStringExtra("name");
        actionbar.setData("设置昵称", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        MyApplication.setEditTextInhibitInputSpace(edChangename);
        edChangename.setText(name);
        edChangename.setSelection(name.length());
        // The filter is set after setText, so a prefilled name longer than 6 characters stays
        // whole. Only later edits are capped.
        edChangename.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @OnClick({R.id.btn_changename})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.btn_changename://设置昵称
                // The button reuses the back-arrow path, so it runs the same checks and returns
                // the same result.
                onLeftClick();
                break;
        }

    }

    /**
     * The back arrow, the system back and 保存 return the name. Leaving is blocked while the text
     * is empty or whitespace only. For example, "  " trims to length 0 and shows the too-short
     * message.
     */
    @Override
    public void onLeftClick() {
        if(TextUtils.isEmpty(edChangename.getText().toString())){
            MyToast("请设置您的昵称");
            return;
        }
        if (edChangename.getText().toString().trim().length()==0) {
            MyToast("您设置的昵称长度过短");
            return;
        }
        if (edChangename.getText().toString().trim().length()>=16) {
            MyToast("您设置的昵称长度过长");
            return;
        }
        Intent i=new Intent();
        // Returns the untrimmed text; the trims above only measure length.
        i.putExtra("username",edChangename.getText().toString());
        setResult(nameresult,i);
        finish();
    }

    @Override
    public void onRightClick() {

    }
    @Override
    public void onBackPressed() {
        if(TextUtils.isEmpty(edChangename.getText().toString())){
            MyToast("请设置您的昵称");
            return;
        }
        if (edChangename.getText().toString().trim().length()==0) {
            MyToast("您设置的昵称长度过短");
            return;
        }
        if (edChangename.getText().toString().trim().length()>=16) {
            MyToast("您设置的昵称长度过长");
            return;
        }
        Intent i=new Intent();
        i.putExtra("username",edChangename.getText().toString());
        setResult(nameresult,i);
        finish();
    }
}
