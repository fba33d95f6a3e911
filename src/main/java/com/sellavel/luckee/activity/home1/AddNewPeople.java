/*
 * Collects a name, certificate type, certificate number and phone number, and posts them with the
 * stored login token to the server. One shared TextWatcher enables the submit view only while all
 * four fields are non-empty. On submit, onViewClicked checks the fields and the network before
 * calling loaddata. loaddata sends the request, and its callback finishes the activity with
 * RESULT_OK once the server reports success.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.ConfirmUtils;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewPeople extends BaseActivity implements ActionBarClickListener, TextWatcher {

    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.et_newname)
    EditText etNewname;
    @BindView(R.id.et_newcertificate)
    EditText etNewcertificate;
    @BindView(R.id.et_newcertificatenum)
    EditText etNewcertificatenum;
    @BindView(R.id.et_newphone)
    EditText etNewphone;
    @BindView(R.id.tv_newsive)
    TextView tvNewsive;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_people);
        ButterKnife.bind(this);


        // The activity itself is passed as the ActionBarClickListener, so the bar's taps arrive at
        // onLeftClick and onRightClick below.
        actionbar.setData("新增出行人", R.drawable.ic_left_back, "返回", 0, null, this);

        // The status-bar height is applied to the action bar only on API 19 and above; older
        // devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());

        }

        // The submit view starts disabled because afterTextChanged runs only after the first edit,
        // so nothing else sets its state at start-up.
        tvNewsive.setEnabled(false);
        tvNewsive.setFocusable(false);

        MyApplication.setEditTextInhibitInputSpace(etNewname);
        MyApplication.setEditTextInhibitInputSpace(etNewcertificate);
        MyApplication.setEditTextInhibitInputSpace(etNewcertificatenum);
        MyApplication.setEditTextInhibitInputSpace(etNewphone);
        // The same watcher is registered on all four fields, so an edit in any one of them
        // re-evaluates the whole form.
        etNewname.addTextChangedListener(this);
        etNewcertificate.addTextChangedListener(this);
        etNewcertificatenum.addTextChangedListener(this);
        etNewphone.addTextChangedListener(this);
        // Caps the phone number at 11 characters, the length ConfirmUtils.isMobile is then asked
        // to accept.
        etNewphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

    }

    @Override
    public void onLeftClick() {
        // Finishing without setResult leaves the result at RESULT_CANCELED for a caller that
        // started this activity for a result.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * The checkbox is routed here as well, but the switch has no case for it, so its clicks do
     * nothing.
     */
    @OnClick({R.id.tv_newsive, R.id.checkbox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_newsive:

                // Re-checks all four fields even though the button stays disabled while any is
                // empty. The toast names the first empty field in form order, then a phone number
                // that is not a mobile number.
                if (TextUtils.isEmpty(etNewname.getText().toString()) || TextUtils.isEmpty(etNewcertificate.getText().toString()) || TextUtils.isEmpty(etNewcertificatenum.getText().toString()) || TextUtils.isEmpty(etNewphone.getText().toString()) || !ConfirmUtils.isMobile(etNewphone.getText().toString())) {
                    if (TextUtils.isEmpty(etNewname.getText().toString())) {
                        MyToast("请输入姓名");
                    } else if (TextUtils.isEmpty(etNewcertificate.getText().toString())) {
                        MyToast("请输入证件类型");
                    } else if (TextUtils.isEmpty(etNewcertificatenum.getText().toString())) {
                        MyToast("请输入证件号码");
                    } else if (TextUtils.isEmpty(etNewphone.getText().toString())) {
                        MyToast("请输入手机号");
                    } else if (!ConfirmUtils.isMobile(etNewphone.getText().toString())) {
                        MyToast("请输入正常手机号");
                    }
                } else {
                    // The network check happens only after the fields pass, so an offline user
                    // still gets the field messages first.
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        MyToast("网络不可用");
                    } else {
                        loaddata();
                    }

                }
                break;
        }
    }

    /**
     * Requires a stored token: without one, it opens the login screen and finishes this activity
     * without sending anything, so the form input is lost. Otherwise it sends the token plus the
     * four field values under the keys token, name, type_name, idcard and tel.
     */
    private void loaddata() {
        String url = "https://api.example/Api/Api/goods_addPedestrians";
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请登录");
            Intent intent = new Intent(this, GuideLoginActivity.class);
            startActivity(intent);
            this.finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("name", etNewname.getText().toString());
        map.put("type_name", etNewcertificate.getText().toString());
        map.put("idcard", etNewcertificatenum.getText().toString());
        map.put("tel", etNewphone.getText().toString());

        for (String key : map.keySet()) {
            // the token is masked so it never reaches the log
            LogUtils.e("==新增出游人===", key + ":" + ("token".equals(key) ? "***" : map.get(key)));
        }
        // The post is asynchronous, so loaddata returns at once and the outcome is handled only in
        // the callback below.
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==新增出游人===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success means the string field "re" equals "1". If "re" is missing,
                    // getString throws, the exception is only printed, and the user sees no
                    // message and stays on the form.
                    if ("1".equals(jsonObject.getString("re"))) {
                        MyToast("新增成功");
                        // The result is set before finish so that a caller using
                        // startActivityForResult receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // For example, {"re":"0","info":"x"} toasts x. optString yields an empty
                        // toast when "info" is absent.
                        MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check ignores the changed Editable s and re-reads all four fields. It tests only for
        // emptiness, so an 11-character non-mobile number still enables the button, and
        // onViewClicked rejects it on submit.
        if (TextUtils.isEmpty(etNewname.getText().toString()) || TextUtils.isEmpty(etNewcertificate.getText().toString()) || TextUtils.isEmpty(etNewcertificatenum.getText().toString()) || TextUtils.isEmpty(etNewphone.getText().toString())) {
            tvNewsive.setEnabled(false);
            tvNewsive.setFocusable(false);
            // The background colour mirrors the enabled state: gray227 while the form is
            // incomplete, yellow once it can be submitted.
            tvNewsive.setBackgroundColor(getResources().getColor(R.color.gray227));
        } else {
            tvNewsive.setEnabled(true);
            tvNewsive.setFocusable(true);
            tvNewsive.setBackgroundColor(getResources().getColor(R.color.yellow));
        }
    }
}
