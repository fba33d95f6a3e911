/*
 * Shows one order's details and drives the actions a buyer can take on it. The screen loads the
 * order by id, then fills in the store, goods list, address, price lines and status, and picks
 * which bottom buttons to show based on the order status. Each action button posts the order id
 * and stored token; when the server answers re equal to "1", it broadcasts an order-update action
 * and closes the screen. Paying opens a bottom popup that leads to one of three flows: an Alipay
 * order run on a worker thread and reported back through a Handler, a WeChat pay request built
 * from the server reply, or a balance payment gated by a transaction-password check. onCreate must
 * bind the views and create the WeChat API and the shared PayReq before any click can reach the
 * payment code.
 */
package com.sellavel.luckee.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.alipay.ALiBean;
import com.sellavel.luckee.activity.alipay.PayResult;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.activity.home1.BrandShopActivity;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.adapter.LDOrderDetailAdapter;
import com.sellavel.luckee.base.BaseActivity;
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
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MyListView;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.sellavel.luckee.view.timedown.TimeViewComm2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 乐贝订单详情
 */
public class LDOrderDetailsActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {

    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    /**
     * Holds the buyer's remark, or a fallback text when the remark is empty. The field name does
     * not clash with the android.os.Message type used by the Handler, because Java resolves type
     * names and variable names separately.
     */
    @BindView(R.id.et_message)
    TextView Message;
    @BindView(R.id.tv_kuaidifei)
    TextView tv_kuaidifei;
    @BindView(R.id.tv_order_bianhao)
    TextView tv_order_bianhao;
    @BindView(R.id.tv_order_fashijian)
    TextView tv_order_fashijian;
    @BindView(R.id.tv_order_chuangriqi)
    TextView tv_order_chuangriqi;
    @BindView(R.id.tv_order_payriqi)
    TextView tv_order_payriqi;
    @BindView(R.id.tv_lebei)
    TextView tv_lebei;
    @BindView(R.id.tv_lebeifee)
    TextView tv_lebeifee;
    @BindView(R.id.tv_amountprice)
    TextView tv_amountprice;//成交总价
    @BindView(R.id.tv_shifukuan)
    TextView tv_shifukuan;
    @BindView(R.id.tv_dingdan_zongjia)
    TextView tv_dingdan_zongjia;
    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_cancle)
    TextView tv_cancle;//取消
    @BindView(R.id.tv_pay)
    TextView tv_pay;//支付
    @BindView(R.id.tv_delete)
    TextView tv_delete;//删除订单
    @BindView(R.id.tv_pingjia_go)
    TextView tv_pingjia_go;//去评价
    @BindView(R.id.tv_sure)
    TextView tv_sure;//确认收货
    @BindView(R.id.tv_remind)
    TextView tv_remind;//提醒发货
    @BindView(R.id.tv_drawback)
    TextView tv_drawback;//申请退款
    @BindView(R.id.tv_logistics)
    TextView tv_logistics;//查看物流
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_zongjia)
    TextView tv_zongjia;
    @BindView(R.id.my_list_view_order)
    MyListView my_list_view;
    @BindView(R.id.tv_phone)
    TextView phone;

    /**
     * Made visible only in the unpaid branch of setAddressData, where the countdown is also
     * started; nothing in this class hides it again.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Serves as the anchor view when the payment popup is shown at the bottom of the window.
     */
    @BindView(R.id.ll_item)
    LinearLayout ll_item;
    @BindView(R.id.ll_store)
    LinearLayout ll_store;

    @BindView(R.id.timeViewComm)
    TimeViewComm2 tv_residueTime; // 取消订单剩余时间控件

    @BindView(R.id.tv_storename)
    TextView tv_storename;
    @BindView(R.id.img_store)
    ImageView img_store;
    private static final String TAG = "LDOrderDetailsActivity";
    /**
     * Set to this activity in onCreate, then passed to the goods adapter.
     */
    private Context context;
    /**
     * Read from the intent at start. The pay button overwrites it with the id from the loaded
     * detail, and the Alipay success screen later reads that value.
     */
    private String orderId;
    private String orderNo;
    /**
     * Taken from the first goods item. When it is empty or "0", the store row opens the brand shop
     * instead of a store page.
     */
    private String storeId;
    /**
     * Store picture of the first goods item, passed to the review screen.
     */
    private String logo;
    /**
     * Stays null until a detail request answers re "1". The pay button reads it directly, so
     * paying depends on a finished load.
     */
    private UserOrderDetailBean userOrderDetailBean;
    private List<UserOrderDetailBean.GoodsBean> goodListBean;
    /**
     * Rebuilt by every seepop call, so it always refers to the popup currently on screen.
     */
    private PopupWindow pop;
    private int payType = 1;     //1.支付宝  2.微信 3.乐贝
    private SimpleDialog simpleDialog;
    /**
     * Shown only for balance payment, when a transaction password is already set.
     */
    private Dialog enterPwdDialog;
    private TextView tv_tv;
    private LinearLayout ll_zhifubao;
    private LinearLayout ll_weixin;
    private LinearLayout ll_yue;
    private TextView tv_pay_pop;
    private ImageView iv_zhifubao;
    private ImageView iv_weixin;
    private ImageView iv_yue;
    private ImageView iv_close;
    /**
     * The code sent as type to the pay endpoint. The popup's pay button maps payType 1 to 2,
     * payType 2 to 1 and payType 3 to 4, so the two fields number the same methods differently.
     * The reply handler in gotoPay branches on this field.
     */
    private int gopay_type = 1;  //1微信 2支付宝 4乐宝
    /**
     * Last WeChat pay reply. sendWXPayReq reads it, so it has to be set before that call.
     */
    private WXPayData wxPayData;
    /**
     * Response body of the Alipay request, passed unchanged to PayTask.payV2 on the pay thread.
     */
    private String orderinfo="";
    /**
     * Message code for the Alipay result that the pay thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message code that makes mHandler run payV2 again.
     */
    private static final int TOALIPAY = 3;
    /**
     * The pattern keeps at least one integer digit and exactly two decimals. For example, 4
     * formats as 4.00, 0.5 as 0.50 and 3.456 as 3.46.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI msgApi;
    // APP_ID 替换为你的应用从官方网站申请到的合法appId
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * A single PayReq, created in initWXAPI and refilled by every sendWXPayReq call.
     */
    private PayReq req;
    /**
     * Parsed reply of a successful balance payment. It supplies the order id for the success
     * screen.
     */
    private LeBaoPaySucBean leBaoPaySucBean;
    //传入订单id与订单号
    public static Intent createIntent(Context context, String orderId, String orderNo) {
        // The extra keys must match the ones parseIntent reads. Either value may be null and is
        // stored as given.
        Intent intent = new Intent(context, LDOrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        return intent;
    }

    //解析传入个数据
    private void parseIntent() {
        // Runs in onCreate before any request, so orderId is in place when setAddressData posts
        // it.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        orderNo = intent.getStringExtra("orderNo");
    }


    /**
     * Request parameters reused only by setAddressData, which clears them first. Every other
     * request builds its own local map.
     */
    private Map<String, Object> map = new HashMap<>();
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_order_details);
        // Binding must come before the action bar setup and initView, because both use the
        // @BindView fields.
        ButterKnife.bind(this);
        parseIntent();
        actionbar.setData("订单详情", R.drawable.ic_left_back, "返回", 0, null, this);
        // The action bar is given the status bar height only on KitKat and later.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // initWXAPI runs before the detail load, so msgApi and req exist by the time the pay
        // button can appear and be tapped.
        initView();
        initWXAPI();
        setAddressData();
    }


    private void initView() {
        // All the action buttons and the store row share the one onClick switch below, which tells
        // them apart by view id.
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

    //获取订单详情并加载
    private void setAddressData() {
        // Clearing first keeps entries from an earlier call out of the shared map.
        map.clear();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);  //订单id
        // The loading dialog is hidden in onFinished, which runs after either success or error.
        showSimpleDialog(true);
        XUtil.Post("https://shop-api.example/Api/Api/Order_getOrderDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("=======订单详情=======", result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String re = object.optString("re");
                    // Any other re value leaves the screen unfilled. On a first load
                    // userOrderDetailBean then stays null.
                    if (re.equals("1")) {
                        Gson gson = new Gson();
                        // Gson fills the whole detail, including the goods list, the info block
                        // and the status fields, from the same body that was just checked for re.
                        userOrderDetailBean = gson.fromJson(result, UserOrderDetailBean.class);
                        goodListBean = userOrderDetailBean.getGoods();
                        // is_pwd is stored in preferences. The balance-payment branch of the popup
                        // reads it back to choose between the password dialog and the set-password
                        // prompt.
                        Prefer.getInstance().setJiaoyiPwd(userOrderDetailBean.getIs_pwd());
                        List<OrderInfo> list = new ArrayList<OrderInfo>();
                        for (int i = 0; i < goodListBean.size(); i++) {
                            // Store id, logo, name and picture come from the first goods item
                            // only. An empty goods list leaves them unset, so the store row then
                            // opens the brand shop.
                            if (i == 0) {
                                storeId = goodListBean.get(i).getStore_id();
                                logo = goodListBean.get(i).getStore_pic();
                                tv_storename.setText(goodListBean.get(i).getStore_name());
                                Glide.with(LDOrderDetailsActivity.this).load(goodListBean.get(i)
                                        .getStore_pic()).into(img_store);
                            }
                            OrderInfo info = new OrderInfo();
                            info.title = goodListBean.get(i).getGoods_name();
                            // Price and count are parsed from strings, so the server must send
                            // numeric text here. The catch below covers only JSONException.
                            info.price = Double.parseDouble(goodListBean.get(i).getGoods_price());
                            info.num = Integer.valueOf(goodListBean.get(i).getGoods_nums());
                            info.img = goodListBean.get(i).getGoods_pic();
                            info.sku_info = goodListBean.get(i).getSku_info();//规格
                            info.goodsId = String.valueOf(goodListBean.get(i).getGoods_id());
                            // time_status is fixed to "0", so the test below always sets str to
                            // "0".
                            info.time_status = "0";
                            if (!info.time_status.equals("1")) {
                                info.str = "0";
                            }
                            list.add(info);
                        }
                        Prefer.getInstance().setJiaoyiPwd(userOrderDetailBean.getIs_pwd());
                        // Type status "3" switches the deduction line to postage: the express fee
                        // minus the discounted express fee, formatted by df. For example, 10.00
                        // and 6.00 give ¥4.00. Other types show the user_lbei amount instead.
                        if (userOrderDetailBean.getType_status().equals("3")){
                            tv_lebei.setText("邮费抵扣");
                            tv_lebeifee.setText("¥"+df.format(Double.parseDouble(userOrderDetailBean.getInfo().getExpress_fee())
                                    -Double.parseDouble(userOrderDetailBean.getInfo().getZk_express_fee())));
                        }else {

                            tv_lebei.setText("乐贝抵扣");
                            tv_lebeifee.setText(userOrderDetailBean.getInfo().getUser_lbei() + "乐贝");
                        }
                        // A new adapter gets the freshly built list on every load, so nothing from
                        // an earlier load is kept.
                        my_list_view.setAdapter(new LDOrderDetailAdapter(context, list));
                        name.setText(userOrderDetailBean.getInfo().getConsignee());
                        phone.setText(userOrderDetailBean.getInfo().getTelephone());
                        // Province, city, district and street are joined with no separator.
                        tvAddress.setText(userOrderDetailBean.getInfo().getProvince() + userOrderDetailBean.getInfo().getCity() + userOrderDetailBean.getInfo().getDistrict() + userOrderDetailBean.getInfo().getAddress());
                        tv_order_no.setText("订单号:" + userOrderDetailBean.getInfo().getOrder_no());
                        tv_time.setText("下单时间:" + userOrderDetailBean.getInfo().getOrder_time());
                        // The fee is matched by exact text, so "0.00", "0" and "" count as free,
                        // while a value such as "0.0" is printed as a fee.
                        if (userOrderDetailBean.getInfo().getExpress_fee().equals("0.00") || userOrderDetailBean.getInfo().getExpress_fee().equals("0") || userOrderDetailBean.getInfo().getExpress_fee().equals("")) {
                            tvMail.setText("快递  免邮");
                        } else {
                            tvMail.setText("邮费: " + userOrderDetailBean.getInfo().getExpress_fee() + "元");
                        }
                        // The total line follows the same type split as the deduction line. Type
                        // "3" shows the payable amount under the 乐点 label and adds the discounted
                        // postage when it is nonzero. Other types show yuan and add the 乐贝 amount
                        // when it is nonzero.
                        if (userOrderDetailBean.getType_status().equals("3")){
                            if (userOrderDetailBean.getInfo().getZk_express_fee().equals("0") || userOrderDetailBean.getInfo().getZk_express_fee().equals("0.00") || userOrderDetailBean.getInfo().getZk_express_fee().equals("")) {
                                tv_amountprice.setText("乐点 " + userOrderDetailBean.getInfo().getCopewith_price());
                            } else {
                                tv_amountprice.setText("乐点 " + userOrderDetailBean.getInfo().getCopewith_price() + " + 邮费¥" + userOrderDetailBean.getInfo().getZk_express_fee());
                            }
                        }else {
                            if (userOrderDetailBean.getInfo().getUser_lbei().equals("0") || userOrderDetailBean.getInfo().getUser_lbei().equals("0.00") || userOrderDetailBean.getInfo().getUser_lbei().equals("")) {
                                tv_amountprice.setText("¥ " + userOrderDetailBean.getInfo().getCopewith_price());
                            } else {
                                tv_amountprice.setText(" ¥ " + userOrderDetailBean.getInfo().getCopewith_price() + " + 乐贝" + userOrderDetailBean.getInfo().getUser_lbei());
                            }
                        }
                        // A null or empty remark shows the fallback text; TextUtils.isEmpty covers
                        // both cases.
                        if (!TextUtils.isEmpty(userOrderDetailBean.getInfo().getRemark1())) {
                            Message.setText(userOrderDetailBean.getInfo().getRemark1());
                        } else {
                            Message.setText("无");
                        }

                        // Status codes choose the button set: "1" shows cancel and pay, "0"
                        // delete, "2" remind, "3" logistics and confirm, "4" review, and "5" and
                        // "6" show none, with "6" also hiding the status text. An unmatched code
                        // leaves the buttons as the layout declared them. The refund button is set
                        // to GONE in each branch.
                        if (userOrderDetailBean.getOrder_status().equals("1")) {
                            tv_status.setText("未支付邮费");
                            tv_cancle.setVisibility(View.VISIBLE);
                            tv_pay.setVisibility(View.VISIBLE);
                            tv_remind.setVisibility(View.GONE);
                            tv_logistics.setVisibility(View.GONE);
                            tv_sure.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_pingjia_go.setVisibility(View.GONE);
                            tv_drawback.setVisibility(View.GONE);
                            ll.setVisibility(View.VISIBLE);
                            // remaining_time is in seconds and is split into minutes and seconds
                            // for the countdown. For example, 754 gives 12 and 34. The value must
                            // be numeric text, or Long.valueOf throws.
                            long resident_time = Long.valueOf(userOrderDetailBean.getInfo().getRemaining_time())/60;
                            tv_residueTime.startTime(0, (int) resident_time, (int) (Long.valueOf(userOrderDetailBean.getInfo().getRemaining_time()) % 60));
                        } else if (userOrderDetailBean.getOrder_status().equals("0")) {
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
                            tv_status.setText("待发货");
                            tv_remind.setVisibility(View.VISIBLE);
                            tv_drawback.setVisibility(View.GONE);
                            tv_logistics.setVisibility(View.GONE);
                            tv_sure.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_pingjia_go.setVisibility(View.GONE);
                            tv_cancle.setVisibility(View.GONE);
                            tv_pay.setVisibility(View.GONE);
                        } else if (userOrderDetailBean.getOrder_status().equals("3")) {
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
                            tv_status.setText("待评价");
                            tv_logistics.setVisibility(View.GONE);
                            tv_pingjia_go.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.GONE);
                            tv_cancle.setVisibility(View.GONE);
                            tv_pay.setVisibility(View.GONE);
                            tv_sure.setVisibility(View.GONE);
                            tv_remind.setVisibility(View.GONE);
                            tv_drawback.setVisibility(View.GONE);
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
                            // Status "6" hides the status text itself, not just the buttons.
                            tv_status.setVisibility(View.GONE);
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
                // Errors go to the base callback only; the screen keeps its layout defaults, and
                // onFinished still hides the dialog.
                super.onError(ex, isOnCallback);
            }
        });
    }

    @Override
    public void onLeftClick() {
        // The left action bar button closes the screen; the right one does nothing.
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_store:
                // As in the order lists: store id "0" (or none loaded yet) opens the brand shop, any
                // other id opens that store's page.
                if (TextUtils.isEmpty(storeId) || storeId.equals("0")) {
                    startActivity(new Intent(LDOrderDetailsActivity.this, BrandShopActivity.class));
                } else {
                    // The store page receives the store id and the name currently shown in the
                    // header.
                    startActivity(new Intent(LDOrderDetailsActivity.this, VideoPlayerNewActivity.class).putExtra("storeid", storeId).putExtra("storeName", tv_storename.getText().toString()));
                }
                break;
            case R.id.tv_cancle:
                // Confirming posts the cancel request. The dialog is not dismissed here; on
                // success the screen finishes instead.
                simpleDialog = new SimpleDialog(LDOrderDetailsActivity.this, "取消订单, 交易将关闭!", "再想想", "确定", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onPosBtnClick() {
                        quXiaoOrder(orderId);
                    }

                    @Override
                    public void onNegBtnClick() {
                        // The negative button only closes the dialog, leaving the order untouched.
                        simpleDialog.cancel();
                    }
                });
                simpleDialog.show();
                break;
            case R.id.tv_delete:
                simpleDialog = new SimpleDialog(LDOrderDetailsActivity.this, "是否删除该订单?", "再想想", "确定", new SimpleDialog.OnButtonClick() {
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
            case R.id.tv_drawback:
                // A refund takes two requests: drawBackTips first fetches tip text and asks for
                // confirmation, and only then does drawBack post the refund.
                drawBackTips(orderId + "");
                break;
            case R.id.tv_logistics:
                // Logistics is looked up by order number, with "2" and an empty string as the
                // other two arguments.
                startActivity(LogisticsActivity.createIntent(LDOrderDetailsActivity.this, orderNo + "", "2", ""));
                break;
            case R.id.tv_pay:
                // The order id and number are refreshed from the loaded detail before paying. Both
                // payment requests and the Alipay success screen read these fields.
                orderId = userOrderDetailBean.getInfo().getOrder_id();
                orderNo = userOrderDetailBean.getInfo().getOrder_no();
                seepop();
                break;
            case R.id.tv_pingjia_go:
                // The review screen gets the order id and number, plus the store logo taken from
                // the first goods item.
                startActivity(new Intent(LDOrderDetailsActivity.this, EvaluateActivity.class)
                        .putExtra("orderId", orderId)
                        .putExtra("logo", logo)
                        .putExtra("orderNo", orderNo));
                break;
            case R.id.tv_remind:
                // Reminding the seller to ship needs no confirmation dialog.
                remindOrder(orderId + "");
                break;
            case R.id.tv_sure:
                simpleDialog = new SimpleDialog(LDOrderDetailsActivity.this, "是否已收到商品？", "未收到", "确定", new SimpleDialog.OnButtonClick() {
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
        }
    }

    //申请退款的退款提示
    private void drawBackTips(final String orderId) {
        // This local map shadows the field, so the request leaves setAddressData's parameters
        // untouched.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);
        map.put("sh_type", "2");
        XUtil.Post("https://shop-api.example/Api/Api/Order_refundTips", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===申请退款时退款内容显示==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("re");
                    final String info = object.optString("info");
                    // On success, the server's info text becomes the dialog message; otherwise the
                    // same text is shown as a toast.
                    if (code.equals("1")) {
                        simpleDialog = new SimpleDialog(LDOrderDetailsActivity.this, info, "取消", "确定", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onPosBtnClick() {
                                // Confirming starts the actual refund request with the same order
                                // id.
                                drawBack(orderId + "");
                            }

                            @Override
                            public void onNegBtnClick() {
                                simpleDialog.cancel();
                            }
                        });
                        simpleDialog.show();
                    } else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    //申请退款
    private void drawBack(final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);
        // Posts only the token and order id. Unlike the other actions, it shows no loading dialog.
        XUtil.Post("https://shop-api.example/Api/Api/Order_refundDone", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===申请退款==", result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String code = object.optString("re");
                    if (code.equals("1")) {
                        // The broadcast lets other order screens refresh before this one finishes.
                        // The toast with the server's info is shown whether or not the request
                        // succeeded.
                        BroadCastReceiverUtil.sendBroadcast(LDOrderDetailsActivity.this, "com.leiapp.constants.update_action_order");
                        finish();
                    }
                    ToastUtils.showToast(LDOrderDetailsActivity.this, object.optString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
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

    //提醒发货
    private void remindOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);
        // Follows the same pattern as the other order actions: a loading dialog, then on re "1" a
        // broadcast and finish.
        showSimpleDialog(true);
        XUtil.Post("https://shop-api.example/Api/Api/Order_remindShipment", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String code = object.optString("re");
                    if (code.equals("1")) {
                        BroadCastReceiverUtil.sendBroadcast(LDOrderDetailsActivity.this, "com.leiapp.constants.update_action_order");
                        finish();
                    }
                    ToastUtils.showToast(LDOrderDetailsActivity.this, object.optString("info"));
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
                super.onError(ex, isOnCallback);
            }
        });
    }

    //删除订单
    private void deleteOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);
        showSimpleDialog(true);
        XUtil.Post("https://shop-api.example/Api/Api/Order_delOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String code = object.optString("re");
                    if ("1".equals(code)) {
                        // A deleted order cannot stay on screen, so success both refreshes the
                        // lists through the broadcast and closes this activity.
                        BroadCastReceiverUtil.sendBroadcast(LDOrderDetailsActivity.this, "com.leiapp.constants.update_action_order");
                        finish();
                    }
                    ToastUtils.showToast(LDOrderDetailsActivity.this, object.optString("info"));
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
                super.onError(ex, isOnCallback);
            }
        });
    }

    //取消订单
    private void quXiaoOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);
        showSimpleDialog(true);
        XUtil.Post("https://shop-api.example/Api/Api/Order_cancelOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String code = object.optString("re");
                    LogUtils.e("===============", "===========" + result);
                    if ("1".equals(code)) {
                        // After a cancel succeeds, the lists are refreshed and the screen closes;
                        // otherwise it stays open and only the server message appears.
                        BroadCastReceiverUtil.sendBroadcast(LDOrderDetailsActivity.this, "com.leiapp.constants.update_action_order");
                        finish();
                    }
                    ToastUtils.showToast(LDOrderDetailsActivity.this, object.optString("info"));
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
                super.onError(ex, isOnCallback);
            }
        });
    }

    //确认收货
    private void sureOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("orderId", orderId);
        showSimpleDialog(true);
        XUtil.Post("https://shop-api.example/Api/Api/Order_confirmOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String code = object.optString("re");
                    if ("1".equals(code)) {
                        // Confirming receipt follows the same pattern: broadcast and finish on re
                        // "1", with the server's info shown as a toast either way.
                        BroadCastReceiverUtil.sendBroadcast(LDOrderDetailsActivity.this, "com.leiapp.constants.update_action_order");
                        finish();
                    }
                    ToastUtils.showToast(LDOrderDetailsActivity.this, object.optString("info"));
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
                super.onError(ex, isOnCallback);
            }
        });
    }

    //支付pop
    private void seepop() {
        // Each opening resets the choice to the first method and inflates a fresh popup, so no
        // selection or icon state carries over from an earlier opening.
        payType = 1;
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_pop, null);
        pop = new PopupWindow(contentView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        tv_tv = (TextView) contentView.findViewById(R.id.tv_tv);
        ll_zhifubao = (LinearLayout) contentView.findViewById(R.id.ll_zhifubao);
        ll_weixin = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        ll_yue = (LinearLayout) contentView.findViewById(R.id.ll_lebao);
        tv_pay_pop = (TextView) contentView.findViewById(R.id.tv_pay_pop);
        iv_zhifubao = (ImageView) contentView.findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView) contentView.findViewById(R.id.iv_weixin);
        iv_yue = (ImageView) contentView.findViewById(R.id.iv_lebao);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);

        // Both tv_tv and iv_close dismiss the popup without paying.
        tv_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // 去支付
        tv_pay_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an order number no payment can be requested, and the popup stays open in
                // that case.
                if (TextUtils.isEmpty(orderNo)) {
                    MyToast("请先下单");
                    return;
                }
                // payType picks the flow, and each branch sets gopay_type to the code the pay
                // endpoint expects for that flow.
                if (payType == 1) {
                    gopay_type = 2;
                    gotoPayZFB();
                } else if (payType == 2) {//微信支付
                    // WeChat is tried only when the app is installed. gopay_type is set before
                    // gotoPay because both its request and its reply handling read that field.
                    if (msgApi.isWXAppInstalled()) {
                        gopay_type = 1;
                        gotoPay("");
                    } else {
                        MyToast("您还未安装微信,请安装后重试");
                    }
                } else if (payType == 3) {
                    gopay_type = 4;
                    // The flag was stored from is_pwd during setAddressData. When it is "1", the
                    // password dialog opens and the completed entry goes to getYzChangePwd.
                    if (Prefer.getInstance().getJiaoyiPwd().equals("1") || Prefer.getInstance().getJiaoyiPwd().equals("1")) {
                        enterPwdDialog = new EnterPwdDialog(LDOrderDetailsActivity.this, new EnterPwdDialog.OnEnterCompleted() {
                            @Override
                            public void OnEnterCompleted(String result) {
                                getYzChangePwd(result);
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
                        // Without a password, the user is offered the set-password screen, which
                        // receives a title and the stored phone number. The negative button does
                        // nothing.
                        simpleDialog = new SimpleDialog(LDOrderDetailsActivity.this, "您还未设置交易密码", "朕知道了", "去设置", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onPosBtnClick() {
                                Intent intent = new Intent(LDOrderDetailsActivity.this, ChangeJiaoyiPwdActivity.class)
                                        .putExtra("title", "设置交易密码")
                                        .putExtra("phone", Prefer.getInstance().getPhone());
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
                // The popup closes after any method branch, including when a toast was shown
                // instead of paying.
                pop.dismiss();
            }
        });
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three method rows act as a radio group: each row selects its own icon,
                // clears the other two and sets payType.
                iv_zhifubao.setBackgroundResource(R.drawable.ic_home_selected);
                iv_weixin.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_yue.setBackgroundResource(R.drawable.ic_home_unselected);
                payType = 1;
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_zhifubao.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_weixin.setBackgroundResource(R.drawable.ic_home_selected);
                iv_yue.setBackgroundResource(R.drawable.ic_home_unselected);
                payType = 2;
            }
        });
        ll_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_zhifubao.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_weixin.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_yue.setBackgroundResource(R.drawable.ic_home_selected);
                payType = 3;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // Anchored at the bottom of ll_item and sized to match the parent in both directions.
        pop.showAtLocation(ll_item, Gravity.BOTTOM, 0, 0);
    }
    //乐宝支付验证交易密码
        private void getYzChangePwd(final String pwd) {
        // The entered password is Base64-encoded before the check. Only on re "1" does the same
        // encoded value go to gotoPay as the password; otherwise the server message is shown as a
        // toast.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("password", Base64Util.encodedString(pwd));
        XUtil.Post("https://shop-api.example/Api/Api/Ucenter_jyExchange", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==乐宝支付验证交易密码==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String info = object.optString("info");
                    if ("1".equals(object.optString("re"))) {
                        gotoPay(Base64Util.encodedString(pwd));
                    } else {
                        ToastUtils.showToast(LDOrderDetailsActivity.this, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //乐宝支付，微信支付
    private void gotoPay(final String pwd) {
        // Shared by WeChat (gopay_type 1 with an empty pwd) and balance payment (gopay_type 4 with
        // the encoded pwd). The password key is added only in the balance case.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_no", orderNo);
        map.put("type", gopay_type);
        if (gopay_type == 4 && !pwd.equals("")) {
            map.put("password", pwd);
        }
        Set<String> set = map.keySet();
        if (set != null) {
            for (Object obj : set) {
                // 交易密码不写入日志
                Object objValue = "password".equals(obj) ? "***" : map.get(obj);
                LogUtil.e("--乐宝、微信支付参数--" + obj + "--" + objValue + "\n");
            }
        }
        // The dialog is hidden in onFinished, after either success or error.
        showSimpleDialog(false);
        LogUtil.e("==乐宝、微信支付===https://shop-api.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://shop-api.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==乐宝、微信支付结果===" + result);
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String code = object.optString("re");
                    String info = object.optString("info");
                    if ("1".equals(code)) {
                        Gson gson = new Gson();
                        // The reply is read according to gopay_type, which the popup set before
                        // this request was sent.
                        if (gopay_type == 1) {
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            // A WeChat reply goes to the WeChat app only when its own re is also
                            // "1". The source marker "CMS" is then saved in preferences.
                            if (wxPayData != null && wxPayData.getRe().equals("1")) {
                                LogUtils.e("==type  = CMS  =3 ==", "微信支付进来了");
                                sendWXPayReq();
                                Prefer.getInstance().setWxSUCfrom("CMS");
                            }
                        } else if (gopay_type == 4) {
                            // Balance payment completes here: order lists are told to refresh, and
                            // the success screen opens with the order id from the reply and "1".
                            BroadCastReceiverUtil.sendBroadcast(LDOrderDetailsActivity.this,"com.leiapp.constants.update_action_orderPT");
                            leBaoPaySucBean = gson.fromJson(result, LeBaoPaySucBean.class);
                            startActivity(PaySuccresssActivity.creatIntent(LDOrderDetailsActivity.this,leBaoPaySucBean.getInfo().getOrder_id(),"1"));
                        }
                    } else if ("0".equals(code)) {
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
        });
    }

    //支付宝支付
    private void gotoPayZFB() {
        // gotoPayZFB is called with gopay_type already set to 2. The request matches gotoPay's,
        // without a password.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_no", orderNo);
        map.put("type", gopay_type);
        Set<String> set = map.keySet();
        if (set != null) {
            for (Object obj : set) {
                Object objValue = map.get(obj);
                LogUtil.e("--支付参数w--" + obj + "--" + objValue + "\n");
            }
        }
        showSimpleDialog(false);
        LogUtil.e("==支付w===https://shop-api.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://shop-api.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The whole response body is kept as the Alipay order string and handed straight
                // to payV2.
                orderinfo=result;
                payV2();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Builds the WeChat request from wxPayData's info block. The API is re-created and registered
     * with the appid from the reply, the shared req is filled field by field with the numeric
     * timestamp turned into text, and the request is sent.
     */
    private void sendWXPayReq() {
        LogUtils.e("==微信支付===", wxPayData.toString());
        msgApi = WXAPIFactory.createWXAPI(this, wxPayData.getInfo().getAppid());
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
     * Creates the API with APP_ID and the single PayReq instance. The popup calls
     * msgApi.isWXAppInstalled and sendWXPayReq fills req, so this must run in onCreate before
     * either.
     */
    private void initWXAPI() {
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
        req = new PayReq();
        // 将该app注册到微信
        msgApi.registerApp(APP_ID);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views. payV2's worker thread posts the Alipay result here.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtil.e("PayActivity:" + resultInfo + "---" + resultStatus);

                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(LDOrderDetailsActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        // On success, order lists are told to refresh, and the success screen
                        // opens with the orderId refreshed when the pay button was tapped. Any
                        // other status shows only a failure toast.
                        BroadCastReceiverUtil.sendBroadcast(LDOrderDetailsActivity.this,"com.leiapp.constants.update_action_orderPT");
                        startActivity(PaySuccresssActivity.creatIntent(LDOrderDetailsActivity.this,orderId,"1"));
                    } else {
                        Toast.makeText(LDOrderDetailsActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case TOALIPAY: {
                    ALiBean.InfoBean ali = (ALiBean.InfoBean) msg.obj;
                    // Runs payV2 again with whatever orderinfo currently holds.
                    payV2();
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread. Its result
     * map is wrapped in an SDK_PAY_FLAG message so mHandler can act on it on the main thread.
     */
    public void payV2() {
        Log.d("PayActivity", "payV2: orderinfo-----"+orderinfo);
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(LDOrderDetailsActivity.this);
                // orderinfo is read here on the worker thread, after gotoPayZFB has set it from
                // the response.
                Map<String, String> result = alipay.payV2(orderinfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
