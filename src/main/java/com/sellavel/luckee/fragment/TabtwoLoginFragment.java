/*
 * Runs the password login tab. The phone field starts with the stored phone, and there are links
 * to registration and password recovery. The login button checks the input and posts the
 * Base64-encoded phone and password. On success it stores the server's user fields, the typed
 * password and client type "0" in Prefer, and sets the application's UserBean. It then opens
 * MainActivity and finishes the host UserLoginActivity. checkInput sets inputPhone and inputPwd,
 * and the response callback reads them later.
 */
package com.sellavel.luckee.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.tencent.stat.StatService;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.UserLoginActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.bean.UserBean;
import com.sellavel.luckee.forget.ForgetPasswordActivity;
import com.sellavel.luckee.login.RegisterActivity;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.ConfirmUtils;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class TabtwoLoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned by a cast in onCreateView, so the host must be a UserLoginActivity.
     */
    private UserLoginActivity activity;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.ll_registe)
    LinearLayout ll_registe;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    private String inputPhone;
    /**
     * Holds the password from the latest attempt; on success it is saved to Prefer and the
     * UserBean.
     */
    private String inputPwd;

    /**
     * Returns a new fragment on each call with no arguments bundle.
     */
    public static TabtwoLoginFragment getInstance() {

        TabtwoLoginFragment baseFragment = new TabtwoLoginFragment();
        return baseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tabtwo_login, null);
        // Fills the @BindView fields through TabtwoLoginFragment_ViewBinding; they are null until
        // this call.
        ButterKnife.bind(this, root);
        activity = (UserLoginActivity) getActivity();
        // Prefills the phone saved by the last successful login and puts the cursor at its end.
        if (!Prefer.getInstance().getPhone().equals("")) {
            et_phone.setText(Prefer.getInstance().getPhone());
            et_phone.setSelection(et_phone.getText().length());
        }
        initView();
        return root;
    }

    private void initView() {
        iv_del.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_registe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                et_phone.setText("");
                break;
            case R.id.ll_registe:
                startActivity(RegisterActivity.createIntent(activity));
                break;
            case R.id.tv_forget:
                startActivity(ForgetPasswordActivity.createIntent(activity));
                break;
            case R.id.tv_login:
                checkInput();
                break;
        }
    }

    /**
     * Each check returns early with a toast, so login() runs only when ConfirmUtils accepts the
     * phone and the password has at least 6 characters. Only the lower bound is tested here: 5
     * characters stops, 20 passes.
     */
    private void checkInput() {
        inputPhone = et_phone.getText().toString();
        inputPwd = et_pwd.getText().toString();
        if (!ConfirmUtils.isMobileNO(inputPhone)) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (inputPwd.length() < 6) {
            Toast.makeText(activity, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        login();
    }

    private void login() {
        // type 1 selects password login on the same endpoint that the code tab calls with type 2.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", Base64Util.encodedString(inputPhone));
        map.put("password", Base64Util.encodedString(inputPwd));
        map.put("type",1);
        map.put("push_id",JPushInterface.getRegistrationID(activity));
        Log.e("xkff",JPushInterface.getRegistrationID(activity));
        for (String key : map.keySet()) {
            // The password value is masked as *** in the log; the other parameters print as sent.
            LogUtils.e("==登陆参数===", key + ":" + ("password".equals(key) ? "***" : map.get(key)));
        }
        activity.showSimpleDialog(false);
        XUtil.Post("https://api.service.example/Api/Api/User_loginin", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==登陆===", result);
                try {

                    // Tracked before parsing, so pass_login is recorded even for a failed or
                    // non-JSON reply.
                    Properties prop = new Properties();
                    prop.setProperty("name", "pass_login");
                    StatService.trackCustomKVEvent(MyApplication.getInstance(), "login_way_login", prop);


                    JSONObject obj = new JSONObject(result);
                    String re = obj.optString("re");
                    String info = obj.optString("info");
                    // optString returns "" for a missing key, so re is never null and a reply
                    // without re shows info through the else branch.
                    if (re.equals("1")) {
                        activity.MyToast(info);

                        //保存数据
                        Prefer.getInstance().setToken(obj.optString("token"));
                        Prefer.getInstance().setPhone(obj.optString("mobile"));
                        Log.e("融云ID", obj.optString("chat_id"));
                        Prefer.getInstance().setChatid(obj.optString("chat_id"));
                        Prefer.getInstance().setChatroomtoken(obj.optString("yx_token"));
                        Prefer.getInstance().setChatroomnick(obj.optString("nick"));
                        Prefer.getInstance().setChatroomaccount(obj.optString("account"));
                        Prefer.getInstance().setUserId(obj.optString("user_id"));
                        Prefer.getInstance().setUserName(obj.optString("username"));
                        Prefer.getInstance().setHeadUrl(obj.optString("head_img"));
                        Prefer.getInstance().setJiaoyiPwd(obj.optString("status"));
                        // Unlike the code tab, this tab keeps the typed password both in Prefer
                        // and in the UserBean below.
                        Prefer.getInstance().setPwd(inputPwd);
                        Prefer.getInstance().setLogined(true);
                        // Client type "0" marks a password login; the code tab stores "1".
                        Prefer.getInstance().setClientType("0");
                        Prefer.getInstance().setNeedGuide(true);



                        UserBean bean = new UserBean();
                        bean.setPhone(inputPhone);
                        bean.setPassWord(inputPwd);
                        bean.setToken(obj.optString("token"));
                        bean.setHeadUrl(obj.optString("head_img"));
                        bean.setUser_id(obj.optString("user_id"));
                        bean.setUserName(obj.optString("username"));
                        Prefer.getInstance().setUserId(obj.optString("user_id"));
                        Prefer.getInstance().setUserName(obj.optString("username"));
                        Prefer.getInstance().setHeadUrl(obj.optString("head_img"));
                        MyApplication.getInstance().setUserBean(bean);

                        // Opens the main screen and finishes the host, so the login screen is
                        // removed from the back stack.
                        startActivity(MainActivity.createIntent(activity, "1"));
                        activity.finish();
                    } else {
                        activity.MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed shows a generic failure toast, so the user
                    // still gets feedback.
                    activity.MyToast("登录失败，请稍后重试");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the loading dialog that login() opened before posting.
                activity.HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network errors are only printed; no toast is shown here.
                ex.printStackTrace();
            }
        });
    }


}
