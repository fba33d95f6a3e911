/*
 * Lets the user pay for an order that already exists, using Alipay, WeChat or the account balance,
 * through the server's pay endpoint. The click handler keeps the chosen channel in payType, and
 * the confirm view turns it into the server code in gopay_type. Alipay sends the whole server
 * response to the Alipay SDK on a worker thread, and mHandler gets the result back on the main
 * thread. WeChat parses the response into WXPayData and sends a PayReq. Balance asks for a
 * password and posts it Base64-encoded. A registered broadcast opens the success screen, passing
 * the order id and type.
 */
package com.sellavel.luckee.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.alipay.ALiBean;
import com.sellavel.luckee.activity.alipay.PayResult;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.bean.WXPayData;
import com.sellavel.luckee.dialog.EnterCodeDialog;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Both click listener and broadcast callback; the receiver is registered in onCreate and released
 * in onDestroy, so onReceive can only fire while this activity exists.
 */
public class PayActivity extends Activity implements View.OnClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {
    private TextView tv_tv;
    private LinearLayout ll_zhifubao;
    private LinearLayout ll_weixin;
    private LinearLayout ll_yue;
    private TextView tv_pay_pop;
    private ImageView iv_zhifubao;
    private ImageView iv_weixin;
    private ImageView iv_yue;
    private ImageView iv_close;


    private String orderNo;//订单号
    private String money;//订单金额
    /**
     * Tracks which row is highlighted; it is independent of gopay_type and is only turned into the
     * server code when the confirm view is tapped.
     */
    private int payType = 1;// 1 支付宝 2 微信 3 余额
    private ProgressDialog mProgressDialog;
    private String orderinfo = "";
    private Toast toast;
    /**
     * Sent as the "type" parameter; mapped from payType at confirm time: payType 1 gives 2,
     * payType 2 gives 1, payType 3 gives 4. gotoPay also reads it to decide whether to parse the
     * response as WeChat data.
     */
    private int gopay_type = 1;         // 2 ali 1 wxpay  4 余额支付

    private BroadcastReceiver broadcastReceiver;

    /**
     * Reuses a single Toast, so a new message replaces the text of one still on screen instead of
     * queuing another toast.
     */
    public void MyToast(String arg) {
        if (toast == null) {
            toast = Toast.makeText(this, arg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(arg);
        }
        toast.show();
    }


    /**
     * The dialog is created lazily once; back can cancel it but touching outside cannot, and later
     * calls only change the message and show it again.
     */
    public void showProgress(String str) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(str);
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay2);

        // Without a network the extras are never read, so orderNo stays null and the confirm
        // handler stops at its empty-order check before any payment path touches msgApi or req.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            paseIntent();

            initWXAPI();
        }
        // Views are bound either way so the close button still works when the network was
        // unavailable.
        initView();

        /**
         * 注册广播
         */
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(this, new String[]{
                ".action.weixinpay.succress.PayActivity"
        }, this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, using the receiver instance it returned.
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(this, broadcastReceiver);
    }

    /**
     * Reads the same four extra keys that createIntent writes; a renamed key on either side yields
     * null here.
     */
    private void paseIntent() {
        orderNo = getIntent().getStringExtra("orderNo");//订单号
        money = getIntent().getStringExtra("money");//订单金额
        orderId = getIntent().getStringExtra("orderId");//订单id，支付成功跳转时需要此id
        type = getIntent().getStringExtra("type");//支付成功后传给支付成功界面的订单类型

    }



    private void initView() {
        tv_tv = (TextView) findViewById(R.id.tv_tv);
        ll_zhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_yue = (LinearLayout) findViewById(R.id.ll_yue);
        tv_pay_pop = (TextView) findViewById(R.id.tv_pay_pop);
        iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        iv_yue = (ImageView) findViewById(R.id.iv_yue);
        iv_close = (ImageView) findViewById(R.id.iv_close);


        tv_tv.setOnClickListener(this);
        tv_pay_pop.setOnClickListener(this);
        ll_zhifubao.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
        iv_close.setOnClickListener(this);

    }

    private String type;//支付成功后传给支付成功界面的订单类型
    private String orderId;//订单id

    /**
     * Builds the launch Intent; orderId and type are not used for payment, only forwarded to the
     * success screen.
     */
    public static Intent createIntent(Context context, String orderNo, String orderId, String money, String type) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderNo", orderNo);//订单号（订单编号）
        intent.putExtra("orderId", orderId);//用户下单成功之后返回的订单id
        intent.putExtra("money", money);//订单的总价
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 关闭按钮  ，返回上一界面
             */
            case R.id.iv_close:
                finish();
                break;
            /**
             * 支付宝
             */
            case R.id.ll_zhifubao:
                // Each channel row sets its own icon to selected and the other two to unselected,
                // so exactly one appears chosen.
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                payType = 1;

                break;

            /**
             * 微信
             */
            case R.id.ll_weixin:
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                payType = 2;

                break;

            /**
             * 余额
             */
            case R.id.ll_yue:
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                payType = 3;

                break;

            /**
             * 确认按钮
             */
            case R.id.tv_pay_pop:
                // Guards every payment path; with no order number nothing is posted and no dialog
                // opens.
                if (TextUtils.isEmpty(orderNo)) {
                    ToastUtils.showToast(this, "请先下单");
                    return;
                }

                /**
                 * 判断支付方式，来调用相应支付
                 */
                if (payType == 1) {//支付宝支付
                    gopay_type = 2;
                    gotoPayZFB();
                } else if (payType == 2) {//微信支付

                    //判断手机上是否安装微信

                    if (msgApi.isWXAppInstalled()){

                        // Must be set before gotoPay, which sends it and then checks it again in
                        // onSuccess to parse the WeChat payload.
                        gopay_type = 1;
                        gotoPay();

                    }else {


                        ToastUtils.showToast(this, "您还未安装微信,请安装后重试");


                    }

                } else if (payType == 3) {//余额支付

                    // yuePay sends the literal 4 itself, so this assignment only keeps the field
                    // consistent with the chosen channel.
                    gopay_type = 4;
                    //输入支付密码，弹出一个对话框
                    enterCodeDialog = new EnterCodeDialog(PayActivity.this, new EnterCodeDialog.OnEnterCompleted() {
                        @Override
                        public void OnEnterCompleted(final String code) {
                            // Runs with the entered password; the dialog stays open until the
                            // server answers success.
                            yuePay(code);
                        }

                    }, new EnterCodeDialog.OnButtonClick() {
                        @Override
                        public void onCancleBtnClick() {
                            enterCodeDialog.dismiss();

                        }
                    });
                    enterCodeDialog.show();
                    // After show, the dialog window is stretched to the full display width and
                    // height.
                    Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                    WindowManager.LayoutParams p = enterCodeDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                    p.width = d.getWidth();
                    p.height = d.getHeight();
                    enterCodeDialog.getWindow().setAttributes(p); //设置生效

                }
                break;

            /**
             * 微信的确认按钮
             */
            case R.id.tv_tv:
                // The tv_tv view simply closes this screen, like the close icon.
                finish();
                break;
        }
    }

    private EnterCodeDialog enterCodeDialog;


    /**
     * Created once in initWXAPI and filled field by field in sendWXPayReq for each WeChat payment.
     */
    private PayReq req;
    /**
     * First built with APP_ID in initWXAPI for the installed-app check, then replaced in
     * sendWXPayReq by one built with the app id the server returns.
     */
    private IWXAPI msgApi;
    private WXPayData wxPayData;

    /**
     * 网络请求去微信支付
     */
    private void gotoPay() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("order_no", orderNo);
        params.put("type", gopay_type);


        // Logs every request parameter, token included, before posting.
        Set<String> keySet = params.keySet();
        if (keySet != null) {
            for (Object key : keySet) {
                Object value = params.get(key);
                LogUtil.e("--支付参数--" + key + "--" + value + "\n");
            }
        }
        LogUtil.e("==支付===https://shop.example/Api/Api/PAY_TOPAY");


        XUtil.Post("https://shop.example/Api/Api/PAY_TOPAY", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==支付===" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    // Only a "re" of "1" proceeds; any other value or an unparsable body ends
                    // silently with no message to the user.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        if (gopay_type == 1) {//微信支付
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            // Parsed a second time into WXPayData so the nested info fields can
                            // fill the PayReq.
                            if (wxPayData != null && wxPayData.getRe().equals("1")) {
                                LogUtils.e("==type  = payActivity ==" ,"微信支付进来了");
                                // After handing the request to WeChat, the preference marks "PAY"
                                // as the WeChat success source and this screen closes at once.
                                sendWXPayReq();
                                Prefer.getInstance().setWxSUCfrom("PAY");
                                finish();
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
            }
        });
    }
    /**
     * Message code for an Alipay SDK result posted from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝支付网络请求
     */
    private void gotoPayZFB() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("order_no", orderNo);
        params.put("type", gopay_type);


        Set<String> keySet = params.keySet();
        if (keySet != null) {
            for (Object key : keySet) {
                Object value = params.get(key);
                LogUtil.e("--支付参数--" + key + "--" + value + "\n");
            }
        }
        // Shown before the post and hidden in onFinished, so it closes after both success and
        // error.
        showProgress("支付中");
        LogUtil.e("==支付===https://shop.example/Api/Api/PAY_TOPAY");


        XUtil.Post("https://shop.example/Api/Api/PAY_TOPAY", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==支付===" + result);
                // Unlike the WeChat path, the response body is not checked for "re"; the raw text
                // is handed to the Alipay SDK as the order string.
                orderinfo = result;

                payV2();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                hideProgress();
            }
        });
    }

    /**
     * 4.支付宝 sdk
     */
    private String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Second message code; its handler case only calls payV2 again with the current orderinfo.
     */
    private static final int TOALIPAY = 3;
    /**
     * Built as a field while the activity is created on the main thread, so handleMessage runs on
     * the UI thread where toasts and startActivity are allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the map returned by PayTask.payV2 to read the status and result
                    // strings.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.e("PayActivity:" + resultInfo + "---" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        //传递到 支付成功 界面
                        startActivity(PaySuccresssActivity.creatIntent(PayActivity.this,orderId,type));
                        // Closes the payment screen only on success; on any other status the user
                        // stays here and can retry or switch channel.
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case TOALIPAY:
                    ALiBean.InfoBean info = (ALiBean.InfoBean) msg.obj;
                    payV2();
                    break;


            }
        }

        ;
    };

    /**
     * 3.支付宝（Ali）
     * 用服务端返回的 orderinfo 调起支付宝支付，orderinfo 必须来自服务端。
     */
    public void payV2() {
        // Starts a background thread that runs the Alipay payment with orderinfo and posts the
        // result map to mHandler under SDK_PAY_FLAG.
        Log.d("PayActivity", "payV2: orderinfo-----" + orderinfo);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks until the user leaves the Alipay flow, which is why it runs
                // on payThread rather than the UI thread.
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口  获取支付结果
                Map<String, String> result = alipay.payV2(PayActivity.this.orderinfo, true);

                Log.i("msp", result.toString());
                // 将结果 返回
                Message msg = new Message();
                // Tags the message so handleMessage treats obj as the result map.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 5.微信支付
     */
    private void sendWXPayReq() {
        // Needs wxPayData from gotoPay's response and req from initWXAPI; both are set before this
        // runs in the shown flow.
        LogUtils.e("==微信支付===",wxPayData.toString());
        // The API is rebuilt and registered with the app id from the server response, so the
        // request uses the server's app id rather than APP_ID.
        msgApi = WXAPIFactory.createWXAPI(this, wxPayData.getInfo().getAppid());
        msgApi.registerApp(wxPayData.getInfo().getAppid());

        req.appId = wxPayData.getInfo().getAppid();
        req.partnerId = wxPayData.getInfo().getPartnerid();
        req.prepayId = wxPayData.getInfo().getPrepayid();
        req.nonceStr = wxPayData.getInfo().getNoncestr();
        // The server gives a numeric timestamp while PayReq expects a String, hence the
        // conversion.
        req.timeStamp = String.valueOf(wxPayData.getInfo().getTimestamp());
        req.packageValue = wxPayData.getInfo().getPackageX();
        req.sign = wxPayData.getInfo().getSign();

        msgApi.sendReq(req);

    }


    /**
     * 6.余额支付
     * @param code
     */
    private void yuePay(final String code) {
        // Balance payment sends both the order number and the password Base64-encoded, and the
        // type is fixed at 4.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("order_no", Base64Util.encodedString(orderNo));
        params.put("password", Base64Util.encodedString(code));// 密码
        params.put("type", 4);

        Set<String> keySet = params.keySet();
        if (keySet != null) {
            for (Object key : keySet) {
                // 密码不写入日志
                Object value = "password".equals(key) ? "***" : params.get(key);
                // Key and value are joined with no separator, and the password value has already
                // been replaced by asterisks.
                LogUtil.e("--余额支付参数--" + key + value + "\n");
            }
        }
        showProgress("支付中");
        LogUtil.e("==余额支付===https://shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://shop.example/Api/Api/PAY_TOPAY", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==余额支付===" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    // "re" 1 opens the order list with "2", closes the dialog and this screen; 2
                    // opens the set-transaction-password screen and leaves both open; any other
                    // value shows info and closes this screen.
                    if ("1".equals(re)) {
                        MyToast(info);
                        startActivity(AllOrderActivity.createIntent(PayActivity.this, "2"));
                        enterCodeDialog.dismiss();
                        finish();
                    } else if ("2".equals(re)) {
                        MyToast(info);
                        startActivity(new Intent(PayActivity.this, ChangeJiaoyiPwdActivity.class).putExtra("title", "设置交易密码"));
                    } else {
                        MyToast(info);
                        finish();
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed; the password dialog stays on screen.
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
                hideProgress();
            }
        });
    }

    /**
     * 7.初始化微信支付
     */
    private void initWXAPI() {

        // 初始化微信支付
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
        // The one PayReq reused by every WeChat payment from this screen.
        req = new PayReq();
        msgApi.registerApp(APP_ID);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("===微信回调===ACTION_WEIXINPAY_SUCCRESS_PAYACTIVITY");
        // Compared against the same action string registered in onCreate, so only that broadcast
        // opens the success screen; this screen itself is not closed.
        if (intent.getAction().equals(".action.weixinpay.succress.PayActivity")){
            //在此处进行跳转

            startActivity(PaySuccresssActivity.creatIntent(PayActivity.this,orderId,type));

        }
    }
}
