/*
 * Lets a logged-in user pay a store an amount they type. It first fetches the store's reward and
 * deduction rates, then previews the rewards and the payable total as the amount or the deduction
 * box changes. Confirming creates an order and then pays it by Alipay, WeChat or an account
 * balance guarded by a trade password. loaddatas fills lbei, ldian, ratioLBei and restLBei;
 * afterTextChanged and the checkbox listener read them and share deductCount. A successful order
 * in loaddata stores order_no and opens the popup built by seepops; the popup's pay button maps
 * payType to gopay_type and starts gotoPayZFB, gotoPay, or the password dialogs that end in
 * yuePay. Alipay reports back through mHandler, and screens opened with request code 0 close this
 * activity in onActivityResult when they return.
 */
package com.sellavel.luckee.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.alipay.ALiBean;
import com.sellavel.luckee.activity.alipay.PayResult;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.WXPayData;
import com.sellavel.luckee.dialog.EnterCodeDialog;
import com.sellavel.luckee.dialog.EnterPwdDialog;
import com.sellavel.luckee.dialog.SimpleDialog;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 脚步账单
 */

public class FootBillActivity extends BaseActivity implements
        ActionBarClickListener,
        TextWatcher, IWXAPIEventHandler, View.OnClickListener {

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.et_foot_money1)
    EditText etFootMoney1;
    @BindView(R.id.tv_foot_text)
    TextView tvFootText;
    @BindView(R.id.tv_foot_money2)
    TextView tvFootMoney2;
    @BindView(R.id.rl_foot_yhq)
    RelativeLayout rlFootYhq;
    @BindView(R.id.tv_foot_ok)
    TextView tvFootOk;
    /**
     * When checked, deductCount is subtracted from the amount before the rewards and the payable
     * total are computed.
     */
    @BindView(R.id.cb_isuselebei)
    CheckBox deductBox;
    @BindView(R.id.tv_lebeifee)
    TextView deductTv;

    /**
     * Share of the amount that may be paid with lbei, taken from use_lbei in the store reply; it
     * stays 0 until that reply arrives, which keeps deductCount at 0.
     */
    private double ratioLBei;
    /**
     * The user's lbei balance from has_lbei; afterTextChanged uses it as the upper bound of
     * deductCount.
     */
    private double restLBei;
    /**
     * Always a whole number; recomputed on each amount edit in afterTextChanged and read, not
     * recomputed, by the checkbox listener.
     */
    double deductCount = 0;// 可抵扣乐贝
    /**
     * Read from the storename extra and shown in the action bar.
     */
    private String title = "";

    private String storeid = "";

    /**
     * lbei and ldian are reward multipliers kept as the server's strings; while either is empty
     * the previews show zero rewards or skip the update.
     */
    private String lbei = "";

    private String ldian = "";

    /**
     * Set only by a successful order reply in loaddata; the pay button refuses to proceed while it
     * is empty, and every payment request sends it.
     */
    private String order_no = "";

    private String copewith_price = "";

    private String zf_order_id = "";
    private String order_id = "";

    /**
     * Replaced in sendWXPayReq by an instance registered with the appid from the server reply; the
     * pay button also uses it to check that WeChat is installed.
     */
    private IWXAPI msgApi;//第一步：声明一个IWXAPI变量msgApi。然后开发者必须将应用的appId注册到微信。
    private String APP_ID = "YOUR_WX_APP_ID";

    /**
     * A single PayReq created in initWXAPI and refilled for each WeChat payment.
     */
    private PayReq req;
    private WXPayData wxPayData;

    /**
     * The payment-method popup and its views are rebuilt from scratch on each seepops call.
     */
    private PopupWindow pop;
    private TextView tv_tv;
    private LinearLayout ll_zhifubao;
    private LinearLayout ll_weixin;
    private LinearLayout ll_yue;
    private TextView tv_pay_pop;
    private ImageView iv_zhifubao;
    private ImageView iv_weixin;
    private ImageView iv_yue;
    private ImageView iv_close;
    private LinearLayout ll_lebao;
    private ImageView iv_lebao;

    /**
     * Payment type code sent to the server: 2 for Alipay, 1 for WeChat, 4 for balance, set by the
     * pay button just before the request that reads it.
     */
    private int gopay_type = 1;
    /**
     * Method chosen in the popup: 1 Alipay, the default that seepops restores; 2 WeChat; 3 from
     * either the ll_lebao or the ll_yue row.
     */
    private int payType = 1;

    /**
     * Raw body of the Alipay payment reply, handed unchanged to PayTask.payV2.
     */
    private String orderinfo = "";
    private EnterPwdDialog enterPwdDialog;
    private EnterCodeDialog enterCodeDialog;
    private SimpleDialog simpleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_bill);
        // Binding must come before any access to the injected views that follow.
        ButterKnife.bind(this);
        // If either extra is absent, the field becomes null and is sent that way in the store and
        // order requests.
        title = getIntent().getStringExtra("storename");
        storeid = getIntent().getStringExtra("storeid");
        actionbar.setData(title, R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }

        MyApplication.setEditTextInhibitInputSpace(etFootMoney1);
        etFootMoney1.addTextChangedListener(this);
        // Caps the amount at eight characters, decimal point included, so a value such as 99999.99
        // still fits.
        etFootMoney1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        // With no network neither the store rates nor the WeChat API are set up, so lbei and ldian
        // stay empty and msgApi and req stay null.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loaddatas();
            initWXAPI();
        }
        // Recomputes the preview when the deduction box toggles, using the deductCount last
        // computed by afterTextChanged.
        deductBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Nothing is updated until an amount is typed and the store rates have arrived.
                if (TextUtils.isEmpty(etFootMoney1.getText().toString()) || TextUtils.isEmpty(lbei) || TextUtils.isEmpty(ldian)) {
                    return;
                }
                // Parsed once only to reject text such as a lone "." before the repeated parses
                // below.
                try {
                    Double.valueOf(etFootMoney1.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                String lbelAmount = "";
                String ldianAmount = "";
                // Example: lbei "0.5", amount 100 and deductCount 18. Checked gives 0.5 × 82 =
                // 41.0 lbei and a payable 82.0; unchecked gives 50.0 lbei and 100.0.
                if (isChecked) {
                    lbelAmount = String.valueOf(Double.parseDouble(lbei) * (Double.valueOf(etFootMoney1.getText().toString()) - deductCount));
                    ldianAmount = String.valueOf(Double.parseDouble(ldian) * (Double.valueOf(etFootMoney1.getText().toString()) - deductCount));
                    tvFootMoney2.setText((Double.valueOf(etFootMoney1.getText().toString()) - deductCount) + "");
                } else {
                    lbelAmount = String.valueOf(Double.parseDouble(lbei) * Double.valueOf(etFootMoney1.getText().toString()));
                    ldianAmount = String.valueOf(Double.parseDouble(ldian) * Double.valueOf(etFootMoney1.getText().toString()));
                    tvFootMoney2.setText(Double.valueOf(etFootMoney1.getText().toString()) + "");
                }
                // Each reward figure goes through subZeroAndDot, is parsed back and floored;
                // Math.floor returns a double, so the text shows values such as 41.0.
                tvFootText.setText("可获乐贝" + Math.floor(Double.parseDouble(MyApplication.subZeroAndDot(lbelAmount))) + ",可获乐点" + Math.floor(Double.parseDouble(MyApplication.subZeroAndDot(ldianAmount))));
            }
        });
    }

    /**
     * Creates the order for the typed amount and opens the payment popup on success. Without a
     * login token it sends the user to the login screen and closes this one.
     */
    private void loaddata() {

        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            params.put("token", Prefer.getInstance().getToken());
        } else {
            ToastUtils.showToast(FootBillActivity.this, "请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        }

        // The amount is sent as the raw field text, and use_lbei is 1 only while the deduction box
        // is checked.
        params.put("money", etFootMoney1.getText().toString());
        params.put("store_id", storeid);
        params.put("use_lbei", deductBox.isChecked() ? 1 : 0);

        // Logs each parameter, with the token masked as ***.
        Set<String> stringSet = params.keySet();
        Iterator<String> itrate = stringSet.iterator();
        while (itrate.hasNext()) {
            String key = itrate.next();
            Object value = "token".equals(key) ? "***" : params.get(key);
            LogUtils.e("==直接购买===", key + ":" + value);
        }

        // The loading dialog opened here is closed in onFinished.
        showSimpleDialog(true);
        XUtil.Post("https://api.example/Api/Api/Order_makePefer", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String  result) {
                super.onSuccess(result);
                LogUtils.e("==直接购买===", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String re = json.getString("re");
                    // re "1" means success. re "3" opens the transaction record with request code
                    // 0, which closes this screen when it returns. Any other value shows the
                    // server's info text.
                    if ("1".equals(re)) {
                        // getString throws if a key is missing; that lands in the catch, which
                        // shows the order-failure toast and does not open the popup.
                        order_no = json.getString("order_no");
                        copewith_price = json.getString("copewith_price");
                        zf_order_id = json.getString("zf_order_id");
                        seepops();

                    } else if ("3".equals(re)) {
                        // 跳转交易记录
                        startActivityForResult(MyJY_recordActivity.createIntent(FootBillActivity.this), 0);
                    } else {
                        MyToast(json.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast("下单失败，请重试");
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

    /**
     * Fetches the store's reward multipliers (fan_lbei, fan_ldian), the user's lbei balance
     * (has_lbei) and the deductible ratio (use_lbei), which the preview code depends on. No
     * loading dialog is shown for this request.
     */
    private void loaddatas() {

        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            params.put("token", Prefer.getInstance().getToken());
        } else {
            ToastUtils.showToast(FootBillActivity.this, "请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        }

        params.put("store_id", storeid);


        Set<String> stringSet = params.keySet();
        Iterator<String> itrate = stringSet.iterator();
        while (itrate.hasNext()) {
            String key = itrate.next();
            Object value = "token".equals(key) ? "***" : params.get(key);
            LogUtils.e("==直接购买==确认=", key + ":" + value);
        }

        XUtil.Post("https://api.example/Api/Api/Order_indexPefer", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String  result) {
                super.onSuccess(result);
                LogUtils.e("==直接购买==确认=", result);
                try {
                    JSONObject json = new JSONObject(result);
                    // If fan_lbei or fan_ldian is missing, getString throws before the later
                    // fields are set, so the preview keeps its zero state.
                    lbei = json.getString("fan_lbei");
                    ldian = json.getString("fan_ldian");
                    restLBei = json.optDouble("has_lbei");
                    ratioLBei = json.optDouble("use_lbei");
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast("获取商家信息失败");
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

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit of the amount; an empty field resets the reward text and clears
        // the payable total.
        if (!TextUtils.isEmpty(etFootMoney1.getText().toString())) {

            double money;
            try {
                money = Double.valueOf(etFootMoney1.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }

            // deductCount is the ratio share of the amount, capped by the balance and floored.
            // Example: ratio 0.1, amount 250 and balance 30 give floor(25) = 25; with a balance of
            // 18.7, 25 exceeds it, giving floor(18.7) = 18.
            if (ratioLBei * money > restLBei) {
                deductCount = Math.floor(restLBei);
            } else {
                deductCount = Math.floor(ratioLBei * money);
            }

            String lbelAmount = "";
            String ldianAmount = "";
            // Before the store rates arrive, rewards show as 0, but deductCount and the payable
            // total are still updated.
            if (TextUtils.isEmpty(lbei) || TextUtils.isEmpty(ldian)) {
                lbelAmount = "0";
                ldianAmount = "0";
            } else if (!deductBox.isChecked()) {
                lbelAmount = String.valueOf(Double.parseDouble(lbei) * Double.valueOf(etFootMoney1.getText().toString()));
                ldianAmount = String.valueOf(Double.parseDouble(ldian) * Double.valueOf(etFootMoney1.getText().toString()));
            } else {
                lbelAmount = String.valueOf(Double.parseDouble(lbei) * (Double.valueOf(etFootMoney1.getText().toString()) - deductCount));
                ldianAmount = String.valueOf(Double.parseDouble(ldian) * (Double.valueOf(etFootMoney1.getText().toString()) - deductCount));
            }
            // deductTv shows deductCount whether or not the box is checked.
            tvFootText.setText("可获乐贝" + Math.floor(Double.parseDouble(MyApplication.subZeroAndDot(lbelAmount))) + ",可获乐点" + Math.floor(Double.parseDouble(MyApplication.subZeroAndDot(ldianAmount))));
            deductTv.setText("可抵扣乐贝  " + deductCount);
            // Example: amount 250 with 25 deducted shows ¥225.0 when checked and ¥250.0 when not.
            if (deductBox.isChecked()) {
                tvFootMoney2.setText("¥" + (money - deductCount));

            } else {
                tvFootMoney2.setText("¥" + money);
            }
        } else {
            tvFootText.setText("可获乐贝0, 可获乐点0");
            tvFootMoney2.setText("");
        }
    }

    @OnClick({R.id.rl_foot_yhq, R.id.tv_foot_ok})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rl_foot_yhq:
                break;
            // Confirm creates the order only when the amount field is non-empty; loaddata sends
            // the text as typed.
            case R.id.tv_foot_ok:
                //点击确定，支付。
                if (!TextUtils.isEmpty(etFootMoney1.getText().toString())) {
                    loaddata();
                }
                break;
        }
    }

    /**
     * Registers the WeChat API with APP_ID and lets it handle the launching intent, with this
     * activity as the event handler. It also creates the PayReq that sendWXPayReq refills. It runs
     * only when the network is available at creation.
     */
    private void initWXAPI() {
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
        msgApi.handleIntent(getIntent(), this);
        req = new PayReq();
        msgApi.registerApp(APP_ID);
    }

    /**
     * Called after each successful order. It builds the full-screen popup, routes every clickable
     * view to onClick, and resets payType to 1 so Alipay is the default. showAsDropDown with a
     * gravity argument needs API 19, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    private void seepops() {
        payType = 1;
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop, null);
        pop = new PopupWindow(view);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        tv_tv = view.findViewById(R.id.tv_tv);
        ll_zhifubao = view.findViewById(R.id.ll_zhifubao);
        ll_weixin = view.findViewById(R.id.ll_weixin);
        ll_yue = view.findViewById(R.id.ll_yue);
        tv_pay_pop = view.findViewById(R.id.tv_pay_pop);
        iv_zhifubao = view.findViewById(R.id.iv_zhifubao);
        iv_weixin = view.findViewById(R.id.iv_weixin);
        iv_yue = view.findViewById(R.id.iv_yue);
        iv_close = view.findViewById(R.id.iv_close);
        ll_lebao = view.findViewById(R.id.ll_lebao);
        iv_lebao = view.findViewById(R.id.iv_lebao);

        tv_tv.setOnClickListener(this);
        tv_pay_pop.setOnClickListener(this);
        ll_zhifubao.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ll_lebao.setOnClickListener(this);
        pop.showAsDropDown(actionbar, 0, 0, Gravity.TOP);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * 微信支付
     */
    private void gotoPay() {
        // Requests WeChat payment parameters for order_no. On re "1" it parses the whole reply
        // into WXPayData and passes it to sendWXPayReq; any other reply is dropped without a
        // message.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            params.put("token", Prefer.getInstance().getToken());
        } else {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        }
        params.put("order_no", order_no);
        params.put("is_cart", "0");
        params.put("type", gopay_type);


        Set<String> stringSet = params.keySet();
        Iterator<String> itrate = stringSet.iterator();
        while (itrate.hasNext()) {
            String key = itrate.next();
            Object value = "token".equals(key) ? "***" : params.get(key);
            LogUtil.e("--支付参数--" + key + "--" + value + "\n");
        }

        showSimpleDialog(true);
        LogUtil.e("==支付===https://api.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://api.example/Api/Api/PAY_TOPAY", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String  result) {
                super.onSuccess(result);
                LogUtil.e("==支付===" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    String re = json.optString("re");
                    String info = json.optString("info");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        // Only the WeChat type is handled here, so this must run with gopay_type
                        // 1, as the pay button sets it.
                        if (gopay_type == 1){
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            if (wxPayData != null) {
                                if (wxPayData.getRe().equals("1")) {
                                    LogUtils.e("==type  =  FOOTBILL 3 ==", "微信支付进来了");
                                    sendWXPayReq();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void gotoPayZFB() {
        // Same request as gotoPay but with gopay_type 2; the whole reply body is stored in
        // orderinfo and passed to payV2 without checking re.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            params.put("token", Prefer.getInstance().getToken());
        } else {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        }
        params.put("order_no", order_no);
        params.put("is_cart", "0");
        params.put("type", gopay_type);


        Set<String> stringSet = params.keySet();
        Iterator<String> itrate = stringSet.iterator();
        while (itrate.hasNext()) {
            String key = itrate.next();
            Object value = "token".equals(key) ? "***" : params.get(key);
            LogUtil.e("--支付参数--" + key + "--" + value + "\n");
        }

        showSimpleDialog(true);
        LogUtil.e("==支付===https://api.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://api.example/Api/Api/PAY_TOPAY", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String  result) {
                super.onSuccess(result);
                LogUtil.e("==支付===" + result);
                orderinfo = result ;
                payV2();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }
        });
    }

    /**
     * 余额支付
     */
    private void yuePay(final String psw) {
        // Pays order_no from the balance with type 4 and the Base64-encoded trade password; the
        // log masks both the token and the password. It is reached only after getYzChangePwd
        // accepts the password.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            params.put("token", Prefer.getInstance().getToken());
        } else {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        }
        params.put("order_no", order_no);
        params.put("password", Base64Util.encodedString(psw));
        params.put("type", 4);


        Set<String> stringSet = params.keySet();
        Iterator<String> itrate = stringSet.iterator();
        while (itrate.hasNext()) {
            String key = itrate.next();
            Object value = "token".equals(key) || "password".equals(key) ? "***" : params.get(key);
            LogUtil.e("--余额支付参数--" + key + value + "\n");
        }

        showSimpleDialog(false);
        LogUtil.e("==余额支付===https://api.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://api.example/Api/Api/PAY_TOPAY", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String  result) {
                super.onSuccess(result);
                LogUtil.e("==余额支付===" + result);
                try {
                    JSONObject json = new JSONObject(result);

                    String re = json.optString("re");
                    String info = json.optString("info");

                    // On success the transaction record is opened with request code 0, any code
                    // dialog is dismissed, and this activity finishes itself.
                    if ("1".equals(re)) {
                        // 成功跳转交易记录
                        startActivityForResult(MyJY_recordActivity.createIntent(FootBillActivity.this), 0);
                        if (enterCodeDialog != null) {
                            enterCodeDialog.dismiss();
                        }
                        finish();

                    } else if ("您还没有设置交易密码".equals(info)) {
                        MyToast(info);
                        startActivity(new Intent(FootBillActivity.this, ChangeJiaoyiPwdActivity.class).putExtra("title", "设置交易密码"));

                    } else {
                        MyToast(info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }
        });
    }


    //微信支付发送请求
    private void sendWXPayReq() {
        // Re-creates and registers the WeChat API with the appid from the server reply, then
        // copies the prepay fields into the shared req. req comes from initWXAPI, so that must
        // have run first.
        LogUtils.e("==微信支付===", wxPayData.toString());
        msgApi = WXAPIFactory.createWXAPI(this, wxPayData.getInfo().getAppid());
        msgApi.registerApp(wxPayData.getInfo().getAppid());

        req.appId = wxPayData.getInfo().getAppid();//微信平台上申请的APP_ID
        req.partnerId = wxPayData.getInfo().getPartnerid();
        req.prepayId = wxPayData.getInfo().getPrepayid();
        req.nonceStr = wxPayData.getInfo().getNoncestr();
        // PayReq holds the timestamp as text, so the numeric value is converted.
        req.timeStamp = String.valueOf(wxPayData.getInfo().getTimestamp());
        req.packageValue = wxPayData.getInfo().getPackageX();
        req.sign = wxPayData.getInfo().getSign();

        msgApi.sendReq(req);
    }


    /**
     * Message codes for mHandler; SDK_PAY_FLAG carries the Alipay result map from payV2's worker
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int TOALIPAY = 3;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.e("hhh:" + resultInfo + "---" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(FootBillActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on the success status; on failure it stays open.
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(FootBillActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case TOALIPAY: {
                    // Starts Alipay again with whatever orderinfo currently holds.
                    ALiBean.InfoBean infoBean = (ALiBean.InfoBean) msg.obj;
                    payV2();
                }

                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Row clicks only switch the selected icon and payType; the pay button acts on the choice.
        switch (v.getId()) {
            case R.id.iv_close:
                pop.dismiss();
                break;
            case R.id.tv_tv:
                pop.dismiss();
                break;
            // The ll_lebao and ll_yue rows both set payType 3, so both lead to the trade-password
            // balance flow.
            case R.id.ll_lebao:
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_lebao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                payType = 3;
                break;
            case R.id.ll_zhifubao:
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_lebao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                payType = 1;
                break;
            case R.id.ll_weixin:
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_lebao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                payType = 2;
                break;
            case R.id.ll_yue:
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                iv_lebao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                payType = 3;
                break;
            case R.id.tv_pay_pop:
                // Without an order number the popup stays open and nothing is sent.
                if (TextUtils.isEmpty(order_no)){
                    MyToast("请先下单") ;
                    return;
                }
                // payType selects the flow and sets gopay_type just before the request that reads
                // it.
                if (payType == 1){
                    //支付宝
                    gopay_type = 2 ;
                    gotoPayZFB();
                }else if (payType == 2){
                    //微信
                    if (msgApi.isWXAppInstalled()) {
                        gopay_type = 1 ;
                        gotoPay();
                    } else {
                        MyToast("您还未安装微信,请安装后重试");
                    }
                }else if (payType == 3){
                    //乐宝
                    gopay_type = 4 ;
                    // The stored flag "1" means a trade password is set. The user then enters it
                    // in EnterPwdDialog, which leads to getYzChangePwd and then yuePay. Any other
                    // value offers to open the set-password screen, passing the stored phone.
                    if (Prefer.getInstance().getJiaoyiPwd().equals("1")||Prefer.getInstance().getJiaoyiPwd().equals("1")){
                        enterPwdDialog = new EnterPwdDialog(this, new EnterPwdDialog.OnEnterCompleted() {
                            @Override
                            public void OnEnterCompleted(final String passwordStr) {
                                //进入下一个验证（验证交易密码）
                                getYzChangePwd(passwordStr);
                            }
                        }, new EnterPwdDialog.OnButtonClick() {
                            @Override
                            public void onCancleBtnClick() {
                                enterPwdDialog.dismiss();
                            }
                        });
                        enterPwdDialog.setCanceledOnTouchOutside(true);
                        enterPwdDialog.show();
                    }else {
                        simpleDialog = new SimpleDialog(this, "您还未设置交易密码", "朕知道了", "去设置", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onPosBtnClick() {
                                Intent toChange = new Intent(FootBillActivity.this, ChangeJiaoyiPwdActivity.class)
                                        .putExtra("title", "设置交易密码")
                                        .putExtra("phone", Prefer.getInstance().getPhone()) ;
                                startActivity(toChange);
                                simpleDialog.dismiss();
                            }

                            @Override
                            public void onNegBtnClick() {

                            }
                        });
                        simpleDialog.show();
                    }
                }
                // The popup closes once a flow starts, even while a password dialog is still open.
                pop.dismiss();
                break;

        }
    }

    /**
     * Checks the trade password with the server, Base64-encoded and with no loading dialog. Only
     * when re is "1" does it go on to yuePay with the same plain password; otherwise it shows the
     * server's info.
     */
    private void getYzChangePwd(final String passwordStr) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("password", Base64Util.encodedString(passwordStr));

        XUtil.Post("https://api.example/Api/Api/Ucenter_jyExchange", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String  result) {
                super.onSuccess(result);
                LogUtils.e("==乐宝支付验证交易密码==", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String info = json.optString("info");
                    String re = json.optString("re");

                    if ("1".equals(re)) {
                        yuePay(passwordStr);//密码支付

                    } else {
                        ToastUtils.showToast(FootBillActivity.this, info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * 支付宝支付业务
     */
    public void payV2() {
        Log.e("支付参数s", "payV2: orderinfo-----"+orderinfo );
        // PayTask.payV2 blocks until Alipay finishes, so it runs on a new thread and posts the
        // result map to mHandler as SDK_PAY_FLAG; the UI work then happens on the main thread. The
        // true argument asks the SDK to show its loading UI.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(FootBillActivity.this);
                Map<String, String> result = alipay.payV2(orderinfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // loaddata and yuePay both open the transaction-record screen with request code 0; when it
       // returns, this screen closes whatever the result code.
       if (requestCode == 0) {
            finish();
        }
    }
}
