/*
 * Lets the user top up a wallet by entering an amount and checking a payment method, then asks the
 * recharge endpoint for payment data and passes it to the Alipay or WeChat SDK. The checked radio
 * button sets paytype. Click reads paytype to call goPays (Alipay, type 2) or goPay (WeChat, type
 * 3); the card option only shows a notice. For Alipay, the raw server response becomes orderinfo,
 * and payV2 runs PayTask on a worker thread that posts the result back to mHandler on the main
 * thread. For WeChat, the parsed WXPayData fills the shared PayReq created in initWXAPI, and the
 * request is sent through msgApi.
 */
package com.sellavel.luckee.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.alipay.ALiBean;
import com.sellavel.luckee.activity.alipay.PayResult;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.WXPayData;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.ActivityInfoStrings;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class ChosePayWayActivity extends BaseActivity implements ActionBarClickListener, IWXAPIEventHandler {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.radioGroug)
    RadioGroup radioGroug;
    @BindView(R.id.rb_alipay)
    RadioButton rb_alipay;
    @BindView(R.id.rb_weixinpay)
    RadioButton rb_weixinpay;
    @BindView(R.id.rb_cardpay)
    RadioButton rb_cardpay;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.et_pay_lbao)
    EditText et_pay_lbao;
    private BaseActivity activity;
    /**
     * Selected method: 1 Alipay, 2 WeChat, 3 recharge card. It stays 0 until a button is checked,
     * and in that case the next button starts no payment request.
     */
    private int paytype = 0;
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI msgApi;
    /**
     * Created in initWXAPI and filled in sendWXPayReq, so initWXAPI must run in onCreate before
     * any WeChat request is built.
     */
    private PayReq req;
    private WXPayData wxPayData;
    private static final int TOALIPAY = 3;
    /**
     * Raw order string returned by the recharge endpoint; payV2 reads it from the worker thread.
     */
    private String orderinfo = "";
    //声明AliPay支付任务的异步任务的标志
    private static final int SDK_PAY_FLAG = 1;
/**
 * Created while the activity is constructed on the main thread, so messages posted from the
 * payment thread in payV2 are handled there, where toasts and finish are allowed.
 */
private Handler mHandler = new Handler() {
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                // msg.obj is the map returned by PayTask.payV2, wrapped so its status and result
                // entries can be read.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                LogUtil.e("hhhh:"+resultInfo+"---"+resultStatus);
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(ChosePayWayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    //发送广播
                    BroadCastReceiverUtil.sendBroadcast(ChosePayWayActivity.this, "com.leiapp.constants.update_qianbao");
                    finish();
                } else {
                    Toast.makeText(ChosePayWayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Starts an Alipay payment with whatever orderinfo currently holds.
            case TOALIPAY:
                ALiBean.InfoBean info = (ALiBean.InfoBean) msg.obj;
                payV2();
                break;
            default:
                break;
        }
    }
};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_pay_way);
        ButterKnife.bind(this);
        activity = this;
        // Passing this routes back-button taps on the action bar to onLeftClick.
        actionbar.setData("选择充值方式", R.drawable.ic_left_back, "返回", 0, null, this);


        // The status bar height is applied only on KitKat and later, where translucent status bars
        // exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }

        radioGroug.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                // Reads the checked id from the group instead of the parameter i; both name the
                // same button. An id not listed leaves paytype unchanged.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_alipay://支付宝
                        Log.e("选中支付宝", "选中");
                        paytype = 1;
                        break;

                    case R.id.rb_weixinpay://微信
                        Log.e("选中微信", "选中");
                        paytype = 2;
                        break;

                    case R.id.rb_cardpay://充值卡
                        Log.e("选中充值卡", "选中");
                        paytype = 3;
                        break;


                }
            }
        });
        initWXAPI();//初始化微信API
    }

    /*
    初始化微信API
    * */
    private void initWXAPI() {
        // Created with APP_ID here; sendWXPayReq later replaces it with a handle registered under
        // the app id from the server response.
        msgApi = WXAPIFactory.createWXAPI(ChosePayWayActivity.this, APP_ID);
        // Hands the launching intent to the SDK so any WeChat callback it carries reaches onReq or
        // onResp.
        msgApi.handleIntent(getIntent(), this);
        req = new PayReq();
        //将应用的appId注册到微信
        msgApi.registerApp(APP_ID);
    }

    @OnClick(R.id.tv_next)
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Only an empty field stops here. Any other text, even non-numeric, is
                // Base64-encoded and sent to the server.
                if (TextUtils.isEmpty(et_pay_lbao.getText().toString())) {
                    MyToast("请输入充值金额");
                    return;
                }
                //返回所选择的值
                if (paytype == 1) {
                    //支付宝支付接口
                    goPays(2);
                } else if (paytype == 2) {
                    //微信支付接口
                    goPay(3);
                } else if (paytype == 3) {
                    MyToast("功能升级中");
                }
                // The analytics event is sent on every non-empty submit, whatever paytype is,
                // including 0, the card option, and a WeChat or Alipay attempt that sent the user
                // to login.
                Properties properties = new Properties();
                properties.setProperty("type", paytype + "");
                properties.setProperty("money", et_pay_lbao.getText().toString());
                ActivityInfoStrings.sendNormalEvent("wallet_recharge_click", properties);
                break;
        }
    }

    /*
    微信支付，type=3
    * */
    private void goPay(int type) {
        final Map<String, Object> map = new HashMap<>();
        // Without a token the login screen is opened and no request is sent.
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            map.put("token", Prefer.getInstance().getToken());
        } else {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(ChosePayWayActivity.this, GuideLoginActivity.class));
            return;
        }
        // The amount is sent Base64-encoded exactly as typed. Type 3 selects WeChat, and way is
        // fixed at 1.
        map.put("amount", Base64Util.encodedString(et_pay_lbao.getText().toString()));
        map.put("type", type);
        map.put("way", 1);
        // Logs every request parameter, but prints *** in place of the token value.
        Set<String> sets = map.keySet();
        if (sets != null) {
            for (Object key : sets) {
                Object value = map.get(key);
                LogUtil.e("--获取充值信息参数--" + key + ("token".equals(key) ? "***" : value) + "\n");
            }
        }
        // The dialog is closed in onFinished, so it goes away whether the request succeeds or
        // fails.
        showSimpleDialog(false);
        XUtil.Post("https://recharge.example/Api/Api/ucenter_recharge", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("获取充值信息" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString yields a value instead of throwing when a key is absent, so a
                    // response without re takes the failure branch.
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {//请求成功
                        Gson gson = new Gson();
                        // paytype is read again when the response arrives. If the user has checked
                        // another method in the meantime, no WeChat request is sent.
                        if (paytype == 2) {//选择了微信
                            // The full response is parsed again as WXPayData. Its info part
                            // carries the signed fields that sendWXPayReq copies.
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            if (wxPayData != null) {
                                if (wxPayData.getRe().equals("1")) {
                                    LogUtils.e("==type  = 3 ==", "微信支付进来了");
                                    //微信支付
                                    sendWXPayReq();
                                }
                            }
                        }
                    } else {//请求失败
                        MyToast("充值失败,请稍后再试");
                    }

                } catch (JSONException e) {
                    // A parse error is only printed; the dialog still closes through onFinished.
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
                ex.printStackTrace();
            }
        });
    }

    /*
    支付宝支付type=2
    * */
    private void goPays(int type) {
        // Builds the same parameters as goPay, with type 2 marking Alipay.
        final Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            map.put("token", Prefer.getInstance().getToken());
        } else {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(ChosePayWayActivity.this, GuideLoginActivity.class));
            return;
        }
        map.put("amount", Base64Util.encodedString(et_pay_lbao.getText().toString()));
        map.put("type", type);
        map.put("way", 1);
        Set<String> sets = map.keySet();
        if (sets != null) {
            for (Object key : sets) {
                Object value = map.get(key);
                LogUtil.e("--获取充值信息参数--" + key + ("token".equals(key) ? "***" : value) + "\n");
            }
        }
        showSimpleDialog(false);
        XUtil.Post("https://recharge.example/Api/Api/ucenter_recharge", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // 返回码未被使用，解析失败时仅打印异常
                    String re = jsonObject.getString("re");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The whole response body, not one of its fields, becomes the order string for
                // PayTask. payV2 runs even when re could not be read.
                LogUtil.e("获取充值信息" + result);
                orderinfo = result;
                payV2();

            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    private void sendWXPayReq() {
        LogUtils.e("==微信支付===", wxPayData.toString());
        // Creates and registers a new handle under the app id the server returned, so the request
        // is sent for that app rather than for APP_ID.
        msgApi = WXAPIFactory.createWXAPI(ChosePayWayActivity.this, wxPayData.getInfo().getAppid());
        msgApi.registerApp(wxPayData.getInfo().getAppid());

        req.appId = wxPayData.getInfo().getAppid();
        req.partnerId = wxPayData.getInfo().getPartnerid();
        req.prepayId = wxPayData.getInfo().getPrepayid();
        req.nonceStr = wxPayData.getInfo().getNoncestr();
        // PayReq holds the timestamp as text, so the numeric value from the response is converted.
        req.timeStamp = String.valueOf(wxPayData.getInfo().getTimestamp());
        req.packageValue = wxPayData.getInfo().getPackageX();
        req.sign = wxPayData.getInfo().getSign();
        msgApi.sendReq(req);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * 支付宝支付业务
     */
    public void payV2() {
Log.e("支付参数s", "payV2: orderinfo-----"+orderinfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the Alipay flow ends, which is why it runs on a new
                // thread. The true argument asks the SDK to show its loading indicator.
                PayTask alipay = new PayTask(ChosePayWayActivity.this);
                Map<String, String> result = alipay.payV2(orderinfo, true);
                Log.i("msp", result.toString());

                // The result map goes back through mHandler with SDK_PAY_FLAG, so the toast and
                // finish run on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    @Override
    public String getPageName() {
        return "page_wallet_recharge";
    }
}
