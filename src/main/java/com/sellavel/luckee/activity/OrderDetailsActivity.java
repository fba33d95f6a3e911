/*
 * Loads one order's details from the server, renders them, and shows only the action buttons that
 * fit the order's status: cancel, pay, delete, confirm receipt, review, logistics, refund and
 * shipping reminder. onCreate reads the intent extras, prepares the WeChat API object and click
 * listeners, requests the detail when the network is up, and registers a receiver for the WeChat
 * payment-success broadcast. The detail response fills userOrderDetailBean and goodListBean, and
 * later click handlers and payment requests read those fields, so they depend on that request
 * having succeeded. Paying goes through a popup that sets payType and then takes one of three
 * paths: Alipay's PayTask on a worker thread with its result passed back through mHandler, a
 * WeChat PayReq, or in-app balance after a trade-password check. A successful cancel, delete,
 * confirm, refund or reminder broadcasts an order-update action and finishes the activity.
 */
package com.sellavel.luckee.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.alipay.ALiBean;
import com.sellavel.luckee.activity.alipay.PayResult;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.adapter.OrderDetailAdapter;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.base.LeBaoPaySucBean;
import com.sellavel.luckee.bean.OrderInfo;
import com.sellavel.luckee.bean.UserOrderDetailBean;
import com.sellavel.luckee.bean.WXPayData;
import com.sellavel.luckee.dialog.EnterPwdDialog;
import com.sellavel.luckee.dialog.SimpleDialog;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MyListView;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.sellavel.luckee.view.timedown.TimeViewComm2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

//订单详情
public class OrderDetailsActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {

    private static final String TAG = "OrderDetailsActivity";

    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.img_store)
    ImageView img_store;
    @BindView(R.id.tv_storename)
    TextView tv_storename;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.tv_amountprice)
    TextView tv_amountprice;
    @BindView(R.id.tv_cancle)
    TextView tv_cancle;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_pingjia_go)
    TextView tv_pingjia_go;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_remind)
    TextView tv_remind;
    @BindView(R.id.tv_logistics)
    TextView tv_logistics;
    @BindView(R.id.tv_drawback)
    TextView tv_drawback;

    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.tv_phone)
    TextView phone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.my_list_view_order)
    MyListView my_list_view;

    @BindView(R.id.tv_order_bianhao)
    TextView tv_order_bianhao;
    @BindView(R.id.tv_order_chuangriqi)
    TextView tv_order_chuangriqi;
    @BindView(R.id.tv_order_payriqi)
    TextView tv_order_payriqi;
    @BindView(R.id.tv_order_fashijian)
    TextView tv_order_fashijian;

    @BindView(R.id.timeViewComm)
    TimeViewComm2 tv_residueTime;

    @BindView(R.id.tv_shifukuan)
    TextView tv_shifukuan;
    @BindView(R.id.et_message)
    TextView Message;
    @BindView(R.id.tv_zongjia)
    TextView tv_zongjia;
    @BindView(R.id.tv_kuaidifei)
    TextView tv_kuaidifei;
    @BindView(R.id.tv_lebei)
    TextView tv_lebei;
    @BindView(R.id.tv_lebeifee)
    TextView tv_lebeifee;
    @BindView(R.id.tv_dingdan_zongjia)
    TextView tv_dingdan_zongjia;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.ll_item)
    LinearLayout ll_item;

    @BindView(R.id.ll_store)
    LinearLayout ll_store;

    /**
     * Set only when the detail response has re "1"; gotoPay, gotoPayZFB and the balance branch of
     * onClick dereference it, so they assume that request has already completed.
     */
    private UserOrderDetailBean userOrderDetailBean;

    /**
     * Parameter map reused for the detail request only; it is cleared before each fill so no stale
     * keys are posted, while every other request builds its own local map.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Flag posted as is_cart, derived in parseIntent: "1" when the incoming is_cart extra is
     * exactly "4", otherwise "0".
     */
    private String iscart = "";
    private Context context;
    private String orderId;
    /**
     * Raw is_cart extra as the caller passed it; only used to derive iscart.
     */
    private String is_cart = "";
    /**
     * Order number from the intent; it guards the pay button and feeds the logistics screen, while
     * the payment requests themselves send the order number from the detail response.
     */
    private String orderno = "";
    private WXPayData wxPayData;//微信支付数据
    private PopupWindow pop;
    private TextView tv_tv;
    private LinearLayout ll_zhifubao;//支付宝
    private int payType = 1;  //1,支付宝;2,微信;3,乐宝
    /**
     * onClick sets this from payType just before paying: payType 1 gives 2, payType 2 gives 1 and
     * payType 3 gives 4, and gotoPay branches on it when the response arrives.
     */
    private int gopay_type = 1; //1微信,2支付宝,4乐宝
    private ImageView iv_zhifubao;
    private ImageView iv_weixin;
    private LinearLayout ll_weixin;//微信
    private LinearLayout ll_yue;//乐宝
    private ImageView iv_yue;
    private ImageView iv_close;
    /**
     * Parsed from a successful balance-payment response; its order id is passed on to the success
     * screen.
     */
    private LeBaoPaySucBean leBaoPaySucBean;
    private TextView tv_pay_pop;
    /**
     * Store id of the first goods item; it stays null until the detail loads, which is what keeps
     * the store click inert before then.
     */
    private String storeId;
    /**
     * First goods item's store picture, forwarded to the evaluation screen.
     */
    private String logo;
    private Dialog enterPwdDialog;
    /**
     * One dialog field shared by every confirmation; each action replaces it, and the anonymous
     * callbacks read the field, so they act on whichever dialog was created last.
     */
    private SimpleDialog simpleDialog;

    /**
     * Builds the launch intent; parseIntent reads back the same three keys, so the key strings
     * must stay identical in both places.
     */
    public static Intent createIntent(Context context, String orderId, String is_cart, String orderno) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("is_cart", is_cart);
        intent.putExtra("orderno", orderno);
        return intent;
    }

    /**
     * 解析Intent数据
     */
    private void parseIntent() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        is_cart = intent.getStringExtra("is_cart");
        orderno = intent.getStringExtra("orderno");
        // Only the exact string "4" yields "1"; a null extra or any other value falls to "0", so
        // iscart is never null when posted.
        if ("4".equals(is_cart)) {
            iscart = "1";
        } else {
            iscart = "0";
        }
    }

    /**
     * Order matters here: ButterKnife must bind before any view field is touched, parseIntent must
     * run before setAddressData reads orderId and iscart, and initWXAPI must run before the pay
     * popup can call msgApi.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the adapter built inside the network callback gets an activity context.
        context = this;
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);

        parseIntent();
        actionbar.setData("订单详情", R.drawable.ic_left_back, "返回", 0, null, this);
        // The status bar height is only applied on API 19 and above; older devices keep the action
        // bar's default layout.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }

        initWXAPI();
        initView();
        // When offline, only a toast is shown; nothing in this class retries the detail request
        // later.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            setAddressData();
        }
        // The action string must match the one checked in onReceive; onDestroy unregisters this
        // receiver.
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(this, new String[]{".action.weixinpay.succress.PayActivity"}, this);
    }

    /**
     * Only the buttons that exist in the activity layout get listeners here; the popup's controls
     * are wired in seepop each time the popup is built.
     */
    private void initView() {
        tv_cancle.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_pingjia_go.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_remind.setOnClickListener(this);
        tv_logistics.setOnClickListener(this);
        tv_drawback.setOnClickListener(this);
        ll_store.setOnClickListener(this);
    }

    private String token;

    /**
     * Posts token, orderId and iscart and renders the whole screen from the reply; the loading
     * dialog shown first is hidden in onFinished whether the call succeeds or fails.
     */
    private void setAddressData() {
        map.clear();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);
        map.put("is_cart", iscart);

        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Order_getOrderDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("=======订单详情=======", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    // The reply is read twice: once as a JSONObject to check re, then through Gson
                    // into the full bean; any re other than "1" leaves the screen unchanged and
                    // shows no message.
                    if (re.equals("1")) {
                        Gson gson = new Gson();
                        userOrderDetailBean = gson.fromJson(result, UserOrderDetailBean.class);
                        // Stored as a field because the store click in onClick reads the first
                        // item's store name later.
                        goodListBean = userOrderDetailBean.getGoods();

                        // 有出行人信息时显示出行信息
                        if (!TextUtils.isEmpty(userOrderDetailBean.getInfo().getCx_time())
                                && userOrderDetailBean.getInfo().getCx_info() != null && userOrderDetailBean.getInfo().getCx_info().size() > 0) {
                            // Reached only when there is a travel date and at least one traveller
                            // entry; otherwise the travel container keeps its layout visibility.
                            findViewById(R.id.order_detail_travel_container).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.order_detail_travel_date)).setText(userOrderDetailBean.getInfo().getCx_time());
                            RecyclerView rv = (RecyclerView) findViewById(R.id.order_detail_travel_people_rv);
                            rv.setLayoutManager(new LinearLayoutManager(OrderDetailsActivity.this));
                            // Each row shows the traveller's name and mobile joined by a newline,
                            // with the card number in a second text view; rows read from the bean
                            // by position on every bind.
                            rv.setAdapter(new BaseRVAdapter<UserOrderDetailBean.TravelInfo>(OrderDetailsActivity.this, userOrderDetailBean.getInfo().getCx_info()) {
                                @Override
                                public void onBind(BaseViewHolder holder, int position) {
                                    holder.getTextView(R.id.item_order_detail_travel_people).setText(userOrderDetailBean.getInfo().getCx_info().get(position).getCx_name() + "\n" + userOrderDetailBean.getInfo().getCx_info().get(position).getCx_mobile());
                                    holder.getTextView(R.id.item_order_detail_travel_idcard).setText(userOrderDetailBean.getInfo().getCx_info().get(position).getCx_card());
                                }

                                @Override
                                public int getLayoutId(int viewType) {
                                    return R.layout.item_travel_people;
                                }
                            });
                        }
                        // 如果是到店订单，隐藏地址
                        if ("1".equals(userOrderDetailBean.getInfo().getClassification())) {
                            // For classification "1" the address block is hidden.
                            findViewById(R.id.order_detail_address_info).setVisibility(View.GONE);
                            findViewById(R.id.order_detail_address_label).setVisibility(View.GONE);
                            // The code is shown only when the status is neither "1" nor "0", that
                            // is, not awaiting payment and not cancelled according to the status
                            // legend below.
                            if (!"1".equals(userOrderDetailBean.getOrder_status()) && !"0".equals(userOrderDetailBean.getOrder_status())) {
                                findViewById(R.id.order_detail_code_container).setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.order_detail_tv_code)).setText(userOrderDetailBean.getInfo().getQrcode());
                            }
                        }

                        // Caches the trade-password flag so the balance branch in onClick can
                        // accept either this bean's flag or the cached one.
                        Prefer.getInstance().setJiaoyiPwd(userOrderDetailBean.getIs_pwd());

                        List<OrderInfo> orderInfos = new ArrayList<>();

                        //组装数据
                        for (int i = 0; i < goodListBean.size(); i++) {
                            // Only the first goods item fills the store header, storeId and logo;
                            // an empty goods list leaves all three unset.
                            if (i == 0) {
                                storeId = goodListBean.get(i).getStore_id();
                                logo = goodListBean.get(i).getStore_pic();
                                tv_storename.setText(goodListBean.get(i).getStore_name());
                                Glide.with(OrderDetailsActivity.this).load(goodListBean.get(i).getStore_pic()).into(img_store);
                            }

                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.title = goodListBean.get(i).getGoods_name();
                            orderInfo.type_status = goodListBean.get(i).getType_status();
                            // goods_price must parse as a double and goods_nums as an int; these
                            // calls throw NumberFormatException, which the JSONException handler
                            // below does not catch.
                            orderInfo.price = Double.parseDouble(goodListBean.get(i).getGoods_price());
                            orderInfo.num = Integer.valueOf(goodListBean.get(i).getGoods_nums());
                            orderInfo.img = goodListBean.get(i).getGoods_pic();
                            orderInfo.sku_info = goodListBean.get(i).getSku_info();
                            orderInfo.goodsId = String.valueOf(goodListBean.get(i).getGoods_id());
                            // time_status is fixed to "0" here, so the following check always sets
                            // str to "0".
                            orderInfo.time_status = "0";
                            if (!orderInfo.time_status.equals("1")) {
                                orderInfo.str = "0";
                            }
                            orderInfos.add(orderInfo);
                        }

                        // For type_status "3" the second label shows express_fee minus
                        // zk_express_fee; for example "10.00" and "4.00" give 6.0 and display as
                        // "¥6.0". Both strings must be numeric.
                        if (userOrderDetailBean.getType_status().equals("3")) {
                            tv_lebei.setText("邮费抵扣");
                            tv_lebeifee.setText("¥" + (Double.parseDouble(userOrderDetailBean.getInfo().getExpress_fee()) - Double.parseDouble(userOrderDetailBean.getInfo().getZk_express_fee())));
                        } else {
                            tv_lebei.setText("乐贝抵扣");
                            tv_lebeifee.setText(userOrderDetailBean.getInfo().getUser_lbei() + "乐贝");
                        }

                        // storeId passed here is the first item's store id, or null when the goods
                        // list was empty.
                        my_list_view.setAdapter(new OrderDetailAdapter(context, orderInfos, storeId));
                        name.setText(userOrderDetailBean.getInfo().getConsignee());
                        phone.setText(userOrderDetailBean.getInfo().getTelephone());
                        // Province, city, district and street are concatenated with no separator
                        // between them.
                        tvAddress.setText(userOrderDetailBean.getInfo().getProvince() + userOrderDetailBean.getInfo().getCity() + userOrderDetailBean.getInfo().getDistrict() + userOrderDetailBean.getInfo().getAddress());
                        tv_order_no.setText("订单号:" + userOrderDetailBean.getInfo().getOrder_no());
                        tv_time.setText("下单时间:" + userOrderDetailBean.getInfo().getOrder_time());
                        // Classification "1" takes precedence; otherwise a fee counts as charged
                        // unless the string is exactly "0.00", "0" or empty, so a value such as
                        // "0.0" would still be shown as a fee.
                        if ("1".equals(userOrderDetailBean.getInfo().getClassification())) {
                            tvMail.setText("到店消费");
                        } else if (!userOrderDetailBean.getInfo().getExpress_fee().equals("0.00")
                                && !userOrderDetailBean.getInfo().getExpress_fee().equals("0")
                                && !userOrderDetailBean.getInfo().getExpress_fee().equals("")) {
                            tvMail.setText("邮费: " + userOrderDetailBean.getInfo().getExpress_fee());
                        } else {
                            tvMail.setText("快递  免邮");
                        }
                        // For type_status "3" the total is shown in points, with the
                        // zk_express_fee appended when it is not "0", "0.00" or empty; other
                        // orders show a yuan price, with user_lbei appended when non-zero, for
                        // example copewith "99.00" and user_lbei "20" give " ¥ 99.00 + 乐贝20".
                        if (userOrderDetailBean.getType_status().equals("3")) {
                            if (!userOrderDetailBean.getInfo().getZk_express_fee().equals("0")
                                    && !userOrderDetailBean.getInfo().getZk_express_fee().equals("0.00")
                                    && !userOrderDetailBean.getInfo().getZk_express_fee().equals("")) {
                                tv_amountprice.setText("乐点 " + userOrderDetailBean.getInfo().getCopewith_price() + " + 邮费¥" + userOrderDetailBean.getInfo().getZk_express_fee());
                            } else {
                                tv_amountprice.setText("乐点 " + userOrderDetailBean.getInfo().getCopewith_price());
                            }
                        } else {
                            if (!userOrderDetailBean.getInfo().getUser_lbei().equals("0") && !userOrderDetailBean.getInfo().getUser_lbei().equals("0.00") && !userOrderDetailBean.getInfo().getUser_lbei().equals("")) {
                                tv_amountprice.setText(" ¥ " + userOrderDetailBean.getInfo().getCopewith_price() + " + 乐贝" + userOrderDetailBean.getInfo().getUser_lbei());
                            } else {
                                tv_amountprice.setText("¥ " + userOrderDetailBean.getInfo().getCopewith_price());
                            }
                        }
                        // An empty or null remark is shown as "无".
                        if (!TextUtils.isEmpty(userOrderDetailBean.getInfo().getRemark1())) {
                            Message.setText(userOrderDetailBean.getInfo().getRemark1());
                        } else {
                            Message.setText("无");
                        }
                        // 1待付款 0已取消 2待发货/待消费 3待收货 4待评价 5已完成 6退款中/退款失败 14售后完成/退款完成
                        if (userOrderDetailBean.getOrder_status().equals("1")) {
                            // Awaiting payment: only cancel and pay are visible, and the countdown
                            // starts from the server's remaining time.
                            tv_status.setText("待付款");
                            tv_cancle.setVisibility(View.VISIBLE);
                            tv_pay.setVisibility(View.VISIBLE);
                            tv_remind.setVisibility(View.GONE);
                            tv_logistics.setVisibility(View.GONE);
                            tv_sure.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_pingjia_go.setVisibility(View.GONE);
                            tv_drawback.setVisibility(View.GONE);
                            ll.setVisibility(View.VISIBLE);

                            // remaining_time is in seconds and must be numeric; 754 seconds gives
                            // 12 minutes with 34 left over, passed as startTime(0, 12, 34).
                            long remainingSeconds = Long.valueOf(userOrderDetailBean.getInfo().getRemaining_time());
                            long remainingMinutes = remainingSeconds / 60;
                            tv_residueTime.startTime(0, (int) remainingMinutes, (int) (remainingSeconds % 60));
                        } else if (userOrderDetailBean.getOrder_status().equals("0")) {
                            // Cancelled orders can only be deleted.
                            tv_status.setText("已取消");
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_cancle.setVisibility(View.GONE);
                            tv_pay.setVisibility(View.GONE);
                            tv_remind.setVisibility(View.GONE);
                            tv_logistics.setVisibility(View.GONE);
                            tv_sure.setVisibility(View.GONE);
                            tv_pingjia_go.setVisibility(View.GONE);
                            tv_drawback.setVisibility(View.GONE);
                        } else if (userOrderDetailBean.getOrder_status().equals("2")) {
                            // The shipping reminder is shown only when classification is not "1";
                            // otherwise it keeps its current visibility.
                            if (!"1".equals(userOrderDetailBean.getInfo().getClassification())) {
                                tv_remind.setVisibility(View.VISIBLE);    //到店消费状态不提示
                            }
                            tv_drawback.setVisibility(View.VISIBLE);
                            // type_status为3时不显示退款按钮
                            if (userOrderDetailBean.getType_status().equals("3")) {
                                // Whichever branch runs, the refund button ends up hidden for
                                // type_status "3" and visible otherwise.
                                tv_drawback.setVisibility(View.GONE);
                            } else {
                                tv_drawback.setVisibility(View.VISIBLE);
                            }

                            // Classification "1" is labelled as awaiting use instead of awaiting
                            // shipment.
                            if ("1".equals(userOrderDetailBean.getInfo().getClassification())) {
                                tv_status.setText("待消费");
                                tv_drawback.setVisibility(userOrderDetailBean.getType_status().equals("3") ? View.GONE : View.VISIBLE);
                            } else {
                                tv_status.setText("待发货");
                            }
                            tv_logistics.setVisibility(View.GONE);
                            tv_sure.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_pingjia_go.setVisibility(View.GONE);
                            tv_cancle.setVisibility(View.GONE);
                            tv_pay.setVisibility(View.GONE);
                        } else if (userOrderDetailBean.getOrder_status().equals("3")) {
                            // Shipped: logistics and confirm-receipt are the only buttons shown.
                            tv_status.setText("待收货");
                            tv_logistics.setVisibility(View.VISIBLE);
                            tv_sure.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.GONE);
                            tv_pingjia_go.setVisibility(View.GONE);
                            tv_cancle.setVisibility(View.GONE);
                            tv_pay.setVisibility(View.GONE);
                            tv_remind.setVisibility(View.GONE);
                            tv_drawback.setVisibility(View.GONE);
                        } else if (userOrderDetailBean.getOrder_status().equals("4")) {
                            // Awaiting review: the refund button is turned on only when
                            // classification is not "1"; otherwise its visibility is left
                            // unchanged.
                            tv_status.setText("待评价");
                            tv_logistics.setVisibility(View.GONE);
                            tv_pingjia_go.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.GONE);
                            tv_cancle.setVisibility(View.GONE);
                            tv_pay.setVisibility(View.GONE);
                            tv_sure.setVisibility(View.GONE);
                            tv_remind.setVisibility(View.GONE);
                            if (!"1".equals(userOrderDetailBean.getInfo().getClassification())) {
                                // 到店消费状态不显示
                                tv_drawback.setVisibility(View.VISIBLE);
                            }
                        } else if (userOrderDetailBean.getOrder_status().equals("5")) {
                            tv_status.setText("订单已完成");
                            tv_cancle.setVisibility(View.GONE);
                            tv_pay.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_pingjia_go.setVisibility(View.GONE);
                            tv_sure.setVisibility(View.GONE);
                            tv_remind.setVisibility(View.GONE);
                            tv_logistics.setVisibility(View.GONE);
                            tv_drawback.setVisibility(View.GONE);
                        } else if (userOrderDetailBean.getOrder_status().equals("6")) {
                            // Only is_refund "0" and "2" set a label; any other value leaves
                            // tv_status with its previous text while all buttons are hidden.
                            if (userOrderDetailBean.getIs_refund().equals("0")) {
                                tv_status.setText("退款中");
                            } else if (userOrderDetailBean.getIs_refund().equals("2")) {
                                tv_status.setText("退款失败");
                            }
                            tv_cancle.setVisibility(View.GONE);
                            tv_pay.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_pingjia_go.setVisibility(View.GONE);
                            tv_sure.setVisibility(View.GONE);
                            tv_remind.setVisibility(View.GONE);
                            tv_logistics.setVisibility(View.GONE);
                            tv_drawback.setVisibility(View.GONE);
                        } else if (userOrderDetailBean.getOrder_status().equals("14")) {
                            // Only is_refund "0" and "1" set a label; any other value leaves
                            // tv_status with its previous text.
                            if (userOrderDetailBean.getIs_refund().equals("0")) {
                                tv_status.setText("售后完成");
                            } else if (userOrderDetailBean.getIs_refund().equals("1")) {
                                tv_status.setText("退款完成");
                            }
                            tv_cancle.setVisibility(View.GONE);
                            tv_pay.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_pingjia_go.setVisibility(View.GONE);
                            tv_sure.setVisibility(View.GONE);
                            tv_remind.setVisibility(View.GONE);
                            tv_logistics.setVisibility(View.GONE);
                            tv_drawback.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    // Only a JSON parse failure shows the toast; other exceptions from the parsing
                    // above are not caught here.
                    e.printStackTrace();
                    MyToast("数据解析失败");
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after both success and error, so the loading dialog is always dismissed.
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * The action bar's back control closes the screen.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Goods of the loaded order; null until the detail reply arrives.
     */
    private List<UserOrderDetailBean.GoodsBean> goodListBean;

    /**
     * One dispatcher serves the activity's buttons and the popup's controls, because seepop
     * registers this activity as the listener for the popup views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // pop is non-null here because the close icon only exists inside a popup built by
                // seepop.
                pop.dismiss();
                break;
            case R.id.ll_store:
                // storeId is assigned only while reading goods item 0, so a non-empty storeId
                // means the list had a first element to read the name from.
                if (!TextUtils.isEmpty(storeId)) {
                    startActivity(new Intent(this, VideoPlayerNewActivity.class).putExtra("storeid", storeId).putExtra("storeName", goodListBean.get(0).getStore_name()));
                }
                break;
            case R.id.tv_cancle:
                // Confirmation first; only the positive button sends the cancel request.
                simpleDialog = new SimpleDialog(OrderDetailsActivity.this, "取消订单, 交易将关闭!", "再想想", "确定", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onPosBtnClick() {
                        quXiaoOrder(orderId);
                    }

                    @Override
                    public void onNegBtnClick() {
                        simpleDialog.cancel();
                    }
                });
                simpleDialog.show();

                break;
            case R.id.tv_delete:
                // Confirmation first; only the positive button sends the delete request.
                simpleDialog = new SimpleDialog(OrderDetailsActivity.this, "是否删除该订单?", "再想想", "确定", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onPosBtnClick() {
                        deleteOrder(orderId);
                    }

                    @Override
                    public void onNegBtnClick() {
                        simpleDialog.cancel();
                    }
                });
                simpleDialog.show();

                break;
            case R.id.tv_pay:
                // Opens the payment popup, which resets the choice to Alipay.
                seepop();
                break;
            case R.id.ll_zhifubao:
                // Each of the three rows marks its own icon and clears the other two, so exactly
                // one payment method shows as selected.
                iv_zhifubao.setBackgroundResource(R.drawable.ic_home_selected);
                iv_weixin.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_yue.setBackgroundResource(R.drawable.ic_home_unselected);
                payType = 1;
                break;

            case R.id.ll_weixin:
                iv_zhifubao.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_weixin.setBackgroundResource(R.drawable.ic_home_selected);
                iv_yue.setBackgroundResource(R.drawable.ic_home_unselected);
                payType = 2;
                break;

            case R.id.ll_lebao:
                iv_zhifubao.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_weixin.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_yue.setBackgroundResource(R.drawable.ic_home_selected);
                payType = 3;
                break;

            case R.id.tv_pay_pop:
                // Checks the intent's order number, although the payment requests send the order
                // number from the detail reply.
                if (TextUtils.isEmpty(orderno)) {
                    MyToast("请先下单");
                    return;
                }
                if (payType == 1) {
                    gopay_type = 2;
                    gotoPayZFB();
                } else if (payType == 2) {
                    // WeChat is only attempted when the app is installed; otherwise a toast
                    // appears and nothing is sent.
                    if (msgApi.isWXAppInstalled()) {
                        gopay_type = 1;
                        gotoPay("");
                    } else {
                        MyToast("您还未安装微信,请安装后重试");
                    }

                } else if (payType == 3) {
                    gopay_type = 4;
                    // Balance payment needs a trade password: if either the bean or the cached
                    // flag says one exists, the password dialog leads to getYzChangePwd; otherwise
                    // the user is offered the screen that sets one.
                    if (userOrderDetailBean.getIs_pwd().equals("1") || Prefer.getInstance().getJiaoyiPwd().equals("1")) {
                        enterPwdDialog = new EnterPwdDialog(this, new EnterPwdDialog.OnEnterCompleted() {
                            @Override
                            public void OnEnterCompleted(String password) {
                                getYzChangePwd(password);
                            }
                        }, new EnterPwdDialog.OnButtonClick() {
                            @Override
                            public void onCancleBtnClick() {
                                enterPwdDialog.dismiss();
                            }
                        });
                        enterPwdDialog.setCanceledOnTouchOutside(true);
                        enterPwdDialog.show();
                    } else {
                        simpleDialog = new SimpleDialog(OrderDetailsActivity.this, "您还未设置交易密码", "朕知道了", "去设置", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onPosBtnClick() {
                                Intent intent = new Intent(OrderDetailsActivity.this, ChangeJiaoyiPwdActivity.class).putExtra("title", "设置交易密码").putExtra("phone", Prefer.getInstance().getPhone());
                                startActivity(intent);
                                simpleDialog.dismiss();
                            }

                            @Override
                            public void onNegBtnClick() {

                            }
                        });
                        simpleDialog.show();
                    }
                }
                // The popup is dismissed after every payment branch, including when a dialog has
                // just opened, but not on the early return above.
                pop.dismiss();
                break;

            case R.id.tv_sure:
                simpleDialog = new SimpleDialog(OrderDetailsActivity.this, "是否已收到商品？", "未收到", "确定", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onPosBtnClick() {
                        sureOrder(orderId);
                    }

                    @Override
                    public void onNegBtnClick() {
                        simpleDialog.cancel();
                    }
                });
                simpleDialog.show();

                break;
            case R.id.tv_pingjia_go:
                // Review screen gets the order id plus the store logo captured from the first
                // goods item.
                startActivity(new Intent(OrderDetailsActivity.this, EvaluateActivity.class).putExtra("orderId", orderId).putExtra("logo", logo));
                break;
            case R.id.tv_tv:
                pop.dismiss();
                break;
            case R.id.tv_logistics:
                // Uses the intent's order number with the fixed arguments "2" and "4".
                startActivity(LogisticsActivity.createIntent(OrderDetailsActivity.this, orderno + "", "2", "4"));
                break;

            case R.id.tv_drawback:
                // Refunds go through drawBackTips first, which shows the server's notice before
                // anything is submitted.
                drawBackTips(orderId + "");
                break;
            case R.id.tv_remind:
                remindOrder(orderId + "");
                break;
        }
    }

    /**
     * First step of a refund: posts the order id with sh_type "2", shows the returned info text in
     * a confirmation dialog, and only its positive button calls drawBack; a non-"1" re shows the
     * info as a toast. No loading dialog is used here.
     */
    private void drawBackTips(final String oriId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", oriId);
        map.put("sh_type", "2");
        XUtil.Post("https://api.example/Api/Api/Order_refundTips", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===申请退款时退款内容显示==", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String re = obj.optString("re");
                    if (re.equals("1")) {
                        simpleDialog = new SimpleDialog(OrderDetailsActivity.this, obj.optString("info"), "取消", "确定", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onPosBtnClick() {
                                drawBack(oriId + "");
                            }

                            @Override
                            public void onNegBtnClick() {
                                simpleDialog.cancel();
                            }
                        });
                        simpleDialog.show();
                    } else {
                        MyToast(obj.optString("info"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Submits the refund; on re "1" it broadcasts the order-update action so listening screens can
     * refresh and then finishes, and the server's info text is toasted in every parsed case.
     */
    private void drawBack(final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);
        XUtil.Post("https://api.example/Api/Api/Order_refundDone", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===申请退款==", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.optString("re").equals("1")) {
                        BroadCastReceiverUtil.sendBroadcast(OrderDetailsActivity.this, "com.leiapp.constants.update_action_order");
                        finish();
                    }
                    ToastUtils.showToast(OrderDetailsActivity.this, obj.optString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for shipment to be sped up, with the same outcome pattern as drawBack, but wrapped in
     * the loading dialog.
     */
    private void remindOrder(final String orderId) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);

        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Order_remindShipment", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.optString("re").equals("1")) {
                        BroadCastReceiverUtil.sendBroadcast(OrderDetailsActivity.this, "com.leiapp.constants.update_action_order");
                        finish();
                    }
                    ToastUtils.showToast(OrderDetailsActivity.this, obj.optString("info"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }
        });
    }

    /**
     * Deletes the order; on re "1" it broadcasts the order-update action and finishes, and the
     * info text is shown either way.
     */
    private void deleteOrder(final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Order_delOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("1".equals(obj.optString("re"))) {
                        BroadCastReceiverUtil.sendBroadcast(OrderDetailsActivity.this, "com.leiapp.constants.update_action_order");
                        finish();
                    }
                    ToastUtils.showToast(OrderDetailsActivity.this, obj.optString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }
        });
    }

    /**
     * Cancels the order, with the same broadcast, finish and toast pattern as deleteOrder; the raw
     * reply is logged first.
     */
    private void quXiaoOrder(final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Order_cancelOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    LogUtils.e("===============", "===========" + result);
                    if ("1".equals(obj.optString("re"))) {
                        BroadCastReceiverUtil.sendBroadcast(OrderDetailsActivity.this, "com.leiapp.constants.update_action_order");
                        finish();
                    }
                    ToastUtils.showToast(OrderDetailsActivity.this, obj.optString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }
        });
    }

    /**
     * Confirms receipt, with the same broadcast, finish and toast pattern as the other order
     * actions.
     */
    private void sureOrder(final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Order_confirmOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("1".equals(obj.optString("re"))) {
                        BroadCastReceiverUtil.sendBroadcast(OrderDetailsActivity.this, "com.leiapp.constants.update_action_order");
                        finish();
                    }
                    ToastUtils.showToast(OrderDetailsActivity.this, obj.optString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }
        });
    }

    private void setmLayoutParams(TextView vwv) {
        vwv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vwv.getLayoutParams();
        params.setMargins(20, 20, 20, 20);
        vwv.setLayoutParams(params);
    }

    /**
     * Builds a fresh full-screen popup on every call and rebinds the selection views into fields
     * that onClick reads; payType is reset to 1 so each opening starts with Alipay chosen.
     */
    private void seepop() {
        payType = 1;
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_pop, null);
        pop = new PopupWindow(contentView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        tv_tv = (TextView) contentView.findViewById(R.id.tv_tv);
        //支付宝
        ll_zhifubao = (LinearLayout) contentView.findViewById(R.id.ll_zhifubao);
        //微信
        ll_weixin = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        //乐宝
        ll_yue = (LinearLayout) contentView.findViewById(R.id.ll_lebao);
        // 支付按钮
        tv_pay_pop = (TextView) contentView.findViewById(R.id.tv_pay_pop);


        //支付宝选中
        iv_zhifubao = (ImageView) contentView.findViewById(R.id.iv_zhifubao);
        //微信选中
        iv_weixin = (ImageView) contentView.findViewById(R.id.iv_weixin);
        //乐宝选中
        iv_yue = (ImageView) contentView.findViewById(R.id.iv_lebao);

        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        tv_tv.setOnClickListener(this);
        tv_pay_pop.setOnClickListener(this);
        ll_zhifubao.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Anchored at the bottom of ll_item, so the layout must already be attached when the pay
        // button is pressed.
        pop.showAtLocation(ll_item, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dismisses any open popup so its window does not outlive the activity, and unregisters the
     * receiver added in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pop != null) {
            pop.dismiss();
        }
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(this, broadcastReceiver);
    }

    /**
     * Checks the trade password by posting its Base64 form; only on re "1" does it go on to
     * gotoPay with that same encoded string, otherwise the server's info text is toasted.
     */
    private void getYzChangePwd(final String tradePassword) {
        Map<String, Object> map = new HashMap<>();
        String token = Prefer.getInstance().getToken();
        map.put("token", token);
        map.put("password", Base64Util.encodedString(tradePassword));

        XUtil.Post("https://api.example/Api/Api/Ucenter_jyExchange", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==乐宝支付验证交易密码==", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String info = obj.optString("info");
                    if ("1".equals(obj.optString("re"))) {
                        gotoPay(Base64Util.encodedString(tradePassword));
                    } else {
                        ToastUtils.showToast(OrderDetailsActivity.this, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by WeChat (gopay_type 1) and balance (gopay_type 4) payments; the password is added
     * only for balance and only when non-empty, so the WeChat call with "" never sends one.
     */
    private void gotoPay(String password) {
        Map<String, Object> map = new HashMap<>();
        String token = Prefer.getInstance().getToken();
        map.put("token", token);
        map.put("order_no", userOrderDetailBean.getInfo().getOrder_no());
        map.put("type", gopay_type);
        if (gopay_type == 4) {//乐宝支付 type是4
            if (!password.equals("")) {
                map.put("password", password);
            }
        }
        // Logs every request parameter, with the password and token values replaced by "***".
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (String key : keys) {
                Object value = map.get(key);
                // 不输出密码和token
                if ("password".equals(key) || "token".equals(key)) {
                    value = "***";
                }
                LogUtil.e("--乐宝、微信支付参数--" + key + "--" + value + "\n");
            }
        }

        showSimpleDialog(false);
        LogUtil.e("==乐宝、微信支付===https://api.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://api.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {
            @Override

            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==乐宝、微信支付结果===" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String re = obj.optString("re");
                    String info = obj.optString("info");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        // WeChat branch: the reply is parsed into WXPayData and turned into a
                        // PayReq; the "CMS" marker is stored only after the request has been sent.
                        if (gopay_type == 1) {
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            if (wxPayData != null && wxPayData.getRe().equals("1")) {
                                LogUtils.e("==type  = CMS  =3 ==", "微信支付进来了");
                                sendWXPayReq();
                                Prefer.getInstance().setWxSUCfrom("CMS");
                            }
                        } else if (gopay_type == 4) {
                            // Balance branch: payment is already complete on the server, so the
                            // success screen opens with the order id the server returned, and this
                            // activity closes.
                            leBaoPaySucBean = gson.fromJson(result, LeBaoPaySucBean.class);
                            startActivity(PaySuccresssActivity.creatIntent(OrderDetailsActivity.this, leBaoPaySucBean.getInfo().getOrder_id(), "2"));
                            OrderDetailsActivity.this.finish();
                        }
                    } else if ("0".equals(re)) {
                        // Only re "0" produces a message; any other value is ignored.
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

    /**
     * Alipay path: posts the order number with type 2 to the same payment endpoint, then treats
     * the whole reply body as the order string for PayTask, without checking re.
     */
    private void gotoPayZFB() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_no", userOrderDetailBean.getInfo().getOrder_no());
        map.put("type", gopay_type);
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (String key : keys) {
                Object value = map.get(key);
                // 不输出token
                if ("token".equals(key)) {
                    value = "***";
                }
                LogUtil.e("--支付参数w--" + key + "--" + value + "\n");
            }
        }

        showSimpleDialog(false);
        LogUtil.e("==支付w===https://api.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://api.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // 返回内容直接作为支付宝订单信息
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
                HideSimpleDialog();
            }
        });
    }

    //----------------------------ALI-----------------------------------
    private static final int SDK_PAY_FLAG = 1;
    private static final int TOALIPAY = 3;

    /**
     * Created on the main thread while the activity is built, so its messages are handled on the
     * main thread; payV2's worker thread uses it to bring the Alipay result back for UI work.
     */
    @SuppressWarnings("unused")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TOALIPAY:
                    ALiBean.InfoBean infoBean = (ALiBean.InfoBean) msg.obj;
                    payV2();
                    break;
                // msg.obj is the result map from PayTask.payV2, wrapped in PayResult to read the
                // status and result text.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtil.e("PayActivity:" + resultInfo + "---" + resultStatus);
                    // Success opens the result screen with the intent's orderId and finishes; any
                    // other status only shows a failure toast, and the activity stays open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderDetailsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        startActivity(PaySuccresssActivity.creatIntent(OrderDetailsActivity.this, orderId, "2"));
                        OrderDetailsActivity.this.finish();

                    } else {
                        Toast.makeText(OrderDetailsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 调用支付宝支付
     */
    public void payV2() {

        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread, and the
        // result is posted to mHandler with SDK_PAY_FLAG.
        Log.d("PayActivity", "payV2: orderinfo-----" + orderinfo);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderinfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private BroadcastReceiver broadcastReceiver;
    /**
     * Filled by gotoPayZFB immediately before payV2 reads it.
     */
    private String orderinfo = "";//阿里支付

    //-------------------------微信支付-----------------------------------------
    private IWXAPI msgApi;
    /**
     * Created once in initWXAPI and refilled for each WeChat payment in sendWXPayReq.
     */
    private PayReq req;
    /**
     * Used only for the first registration in initWXAPI; sendWXPayReq recreates the API with the
     * app id from the server's reply.
     */
    private String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Recreates and registers msgApi with the app id from the payment reply, copies each signed
     * field from that reply into req, converting the timestamp to a String, and hands it to
     * WeChat; wxPayData and its info must be non-null.
     */
    private void sendWXPayReq() {
        LogUtils.e("==微信支付===", wxPayData.toString());
        msgApi = WXAPIFactory.createWXAPI(OrderDetailsActivity.this, wxPayData.getInfo().getAppid());
        msgApi.registerApp(wxPayData.getInfo().getAppid());
        req.appId = wxPayData.getInfo().getAppid();
        req.partnerId = wxPayData.getInfo().getPartnerid();
        req.prepayId = wxPayData.getInfo().getPrepayid();
        req.nonceStr = wxPayData.getInfo().getNoncestr();
        req.timeStamp = String.valueOf(wxPayData.getInfo().getTimestamp());
        req.packageValue = wxPayData.getInfo().getPackageX();
        req.sign = wxPayData.getInfo().getSign();
        msgApi.sendReq(req);
    }

    /**
     * Must run before sendWXPayReq, which writes into the req created here, and before the pay
     * popup calls msgApi.isWXAppInstalled.
     */
    private void initWXAPI() {
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
        req = new PayReq();
        msgApi.registerApp(APP_ID);
    }

    /**
     * Handles the WeChat success broadcast: for the action registered in onCreate it opens the
     * success screen with the intent's orderId and closes this activity.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("===微信回调===ACTION_WEIXINPAY_SUCCRESS_PAYACTIVITY");
        if (intent.getAction().equals(".action.weixinpay.succress.PayActivity")) {
            this.startActivity(PaySuccresssActivity.creatIntent(OrderDetailsActivity.this, orderId, "2"));
            this.finish();
        }
    }
}
