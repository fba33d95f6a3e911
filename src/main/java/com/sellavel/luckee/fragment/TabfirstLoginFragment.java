/*
 * Runs the SMS-code login tab. The phone field starts with the last phone saved in Prefer. The
 * send button builds an encoded verify value and posts the phone to request a code. The login
 * button checks the phone and code, then posts them to the login endpoint. The verify value is
 * kept in the encodedString field between onClick and uploadYanZheng, so it must be built before
 * the request is made. A successful login writes the server's user fields into Prefer and the
 * application's UserBean, opens MainActivity and finishes the host UserLoginActivity, whose toast,
 * dialog and string helpers this fragment calls throughout.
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
import com.sellavel.luckee.login.RegisterActivity;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.Base64UtilS;
import com.sellavel.luckee.uitls.ConfirmUtils;
import com.sellavel.luckee.uitls.CountDownTimerUtils;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class TabfirstLoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView by casting getActivity(), so the host must be a UserLoginActivity; every
     * click handler and callback goes through it.
     */
    private UserLoginActivity activity;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.tv_fasong)
    TextView tv_fasong;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.ll_registe)
    LinearLayout ll_registe;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    private String inputPhone;
    private String inputCode;
    /**
     * Replaced on every send-code tap and read by uploadYanZheng; it is null until the first tap.
     */
    private String encodedString;

    /**
     * Returns a new fragment on each call with no arguments bundle; everything it shows comes from
     * Prefer and the views.
     */
    public static TabfirstLoginFragment getInstance() {

        TabfirstLoginFragment baseFragment = new TabfirstLoginFragment();
        return baseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tabfirst_login, null);
        // Fills the @BindView fields through TabfirstLoginFragment_ViewBinding; they are null
        // before this call.
        ButterKnife.bind(this, root);
        activity = (UserLoginActivity) getActivity();
        // Prefills the phone that a successful login stored with Prefer.setPhone, and moves the
        // cursor to the end so typing appends.
        if (!Prefer.getInstance().getPhone().equals("")) {
            et_phone.setText(Prefer.getInstance().getPhone());
            et_phone.setSelection(et_phone.getText().length());
        }
        initView();

        return root;
    }

    /**
     * Sends all four clickable views to this fragment's onClick.
     */
    private void initView() {
        iv_del.setOnClickListener(this);
        tv_fasong.setOnClickListener(this);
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
            case R.id.tv_fasong:
                // Random number plus its mapped text, shuffled and wrapped, then Base64-encoded as the verify value
                int randomNumber =  (int)( Math.random() * 7);


                // The digit comes first, followed by whatever getStringString returns for that
                // same digit.
                String seed = randomNumber + activity.getStringString(randomNumber);
                Log.e("产生的随机数",seed+"");
                String shuffled = activity.randString(seed + "");
                Log.e("=打乱后=加密前=","" + shuffled);



                String salted = "YOUR_SALT_PREFIX" + shuffled + "YOUR_SALT_SUFFIX";

                Log.e("--Base64加密--",": ======加密后===" + Base64UtilS.encodedString(salted));

                // Stored before the phone check, so a tap with an invalid phone still replaces the
                // previous verify value even though no request is sent.
                encodedString   = Base64UtilS.encodedString(salted);

                String phone = et_phone.getText().toString();
                // The request is sent only when ConfirmUtils accepts the phone; otherwise the
                // toast is the only effect of this tap.
                if (!ConfirmUtils.isMobileNO(phone)) {
                    activity.MyToast("请输入正确的手机号");
                } else {
                    uploadYanZheng(phone);
                }


                break;
            case R.id.tv_login:
                checkInput();
                break;
        }
    }


    /**
     * Posts the code request with the phone Base64-encoded and the verify value taken from
     * encodedString as set just before in onClick; type 2 matches the type that login() sends for
     * code login.
     */
    private void uploadYanZheng(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", Base64Util.encodedString(phone));
        params.put("code", "YOUR_APP_CODE");
        params.put("verify", encodedString);
        params.put("type", 2);


        XUtil.Post("https://api.service.example/Api/Api/User_getMessage", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    Log.e("==获取验证码=", result);
                    JSONObject obj = new JSONObject(result);
                    String re = obj.optString("re");
                    // Success is re equal to "1"; optString returns "" for a missing key, so a
                    // reply without re takes the else branch and shows info.
                    if ("1".equals(re)) {
                        activity.MyToast("验证码发送成功，请注意查收");
                        Log.e("==获取验证码=", obj.optString("info"));
                        // Starts a 60-second countdown on the send button with 1-second ticks (60
                        // ticks), and only after the server accepts the request.
                        CountDownTimerUtils yanzhengmaTime = new CountDownTimerUtils(tv_fasong, 60000, 1000);
                        yanzhengmaTime.start();
                    } else {
                        activity.MyToast(obj.optString("info"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed, so the user sees no message.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Stores both fields in inputPhone and inputCode, which the login callback reads later. Each
     * check returns early with a toast, so login() runs only for a phone ConfirmUtils accepts and
     * a code of at least 6 characters: 5 stops here, 6 or more passes.
     */
    private void checkInput() {
        inputPhone = et_phone.getText().toString();
        inputCode = et_code.getText().toString();
        if (!ConfirmUtils.isMobileNO(inputPhone)) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (inputCode.length() < 6) {
            Toast.makeText(activity, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        login();
    }

    /**
     * Sends the typed code with type 2 and the JPush registration id, and opens the activity's
     * loading dialog, which onFinished closes.
     */
    private void login() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", Base64Util.encodedString(inputPhone));
        map.put("code", inputCode);
        map.put("type", 2);
        map.put("push_id", JPushInterface.getRegistrationID(activity));
        for (String key : map.keySet()) {
            LogUtils.e("==登陆参数===", key + ":" + map.get(key));
        }
        activity.showSimpleDialog(false);
        XUtil.Post("https://api.service.example/Api/Api/User_loginin", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==登陆===", result);
                try {

                    // Tracked before parsing, so the code_login event is recorded even when the
                    // reply is not JSON or re is not "1".
                    Properties prop = new Properties();
                    prop.setProperty("name", "code_login");
                    StatService.trackCustomKVEvent(MyApplication.getInstance(), "login_way_login", prop);

                    JSONObject obj = new JSONObject(result);
                    String re = obj.optString("re");
                    String info = obj.optString("info");
                    if (re.equals("1")) {
                        activity.MyToast(info);

                        //保存数据
                        Prefer.getInstance().setToken(obj.optString("token"));
                        // Saves the mobile returned by the server, not the typed one; onCreateView
                        // prefills the phone field from it next time.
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
                        Prefer.getInstance().setLogined(true);
                        // Client type "1" marks a code login; the password tab stores "0".
                        Prefer.getInstance().setClientType("1");
                        Prefer.getInstance().setNeedGuide(true);


                        // Keeps the same user fields in memory in the application's UserBean; the
                        // password is empty because none was typed on this tab.
                        UserBean bean = new UserBean();
                        bean.setPhone(inputPhone);
                        bean.setPassWord("");
                        bean.setToken(obj.optString("token"));
                        bean.setHeadUrl(obj.optString("head_img"));
                        bean.setUser_id(obj.optString("user_id"));
                        bean.setUserName(obj.optString("username"));
                        Prefer.getInstance().setUserId(obj.optString("user_id"));
                        Prefer.getInstance().setUserName(obj.optString("username"));
                        Prefer.getInstance().setHeadUrl(obj.optString("head_img"));
                        MyApplication.getInstance().setUserBean(bean);

                        // Opens the main screen and finishes the host activity, so the login
                        // screen is removed from the back stack.
                        startActivity(MainActivity.createIntent(activity, "1"));
                        activity.finish();
                    } else {
                        activity.MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the dialog that login() opened before posting.
                activity.HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network errors are only printed; no toast is shown for them.
                ex.printStackTrace();
            }
        });
    }


}
