/*
 * Runs the order-confirmation screen for one or more stores. It reads the order parameters from
 * the launching Intent and, unless classifiCation is "1", loads the first saved address. It
 * fetches the order summary from the server and lists each store's goods with an editable message
 * field. Tapping tv_sign posts the order; on success a popup offers the payment channels, and
 * tv_pay_pop routes to Alipay (PayTask on a worker thread, result returned through mHandler), a
 * WeChat PayReq, or a password-checked server payment. Fields carry state between these steps:
 * orderSave sets orderno, orderid and zf_order_id for the pay methods, the popup rows set payType,
 * and the message watchers fill contentmap for the order builders.
 */
package com.sellavel.luckee.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.address.AddressActivity;
import com.sellavel.luckee.activity.alipay.ALiBean;
import com.sellavel.luckee.activity.alipay.PayResult;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.adapter.FragmentOneItemAdapter;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.base.LeBaoPaySucBean;
import com.sellavel.luckee.bean.AddAddressBean;
import com.sellavel.luckee.bean.ComfinOrderInfoBean;
import com.sellavel.luckee.bean.WXPayData;
import com.sellavel.luckee.dialog.EnterCodeDialog;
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
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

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
 * 购物车订单确认页面
 */

public class CartMakeSureActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {
    private static final String TAG = "MakeSureActivity";
    /**
     * Request code passed to startActivityForResult for AddressActivity and matched again in
     * onActivityResult.
     */
    private static final int CHOSE_ADDRESS = 100; // 选择地址
    /**
     * Used twice: as the Message.what that payV2's worker thread posts with the Alipay result, and
     * as the payType value for the Alipay row, which seepop restores as the default.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Also used twice: mHandler calls payV2 for this message code, and the ll_lebao popup row
     * stores it in payType, which tv_pay_pop routes to the password-protected payment branch.
     */
    private static final int TOALIPAY = 3;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recycler_goods)
    MyRecyclerView recycler_goods;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.cb_isuseledian)
    CheckBox cb_isuseledian;
    @BindView(R.id.tv_allmoney_pay)
    TextView tvAllmoneyPay;
    private IWXAPI msgApi;
    private PopupWindow pop;
    /**
     * Starts empty so the tv_sign check can refuse submission before Order_index has answered;
     * getOrderInfo replaces the whole list with the response's store_list.
     */
    private List<ComfinOrderInfoBean.StoreListBean> storeListBeen = new ArrayList<>();
    private SimpleDialog simpleDialog;
    /**
     * Set from the first entry of the address list or from AddressActivity's result; while null,
     * setAddressData shows the empty-address hint and addressid keeps its last value.
     */
    private AddAddressBean.InfoBean addressBean;
    private EnterCodeDialog enterCodeDialog;
    private EnterPwdDialog enterPwdDialog;
    private PayReq req;
    private WXPayData wxPayData;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Formats money with two decimals and at least one integer digit, e.g. 12.5 becomes "12.50"
     * and 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    private LeBaoPaySucBean leBaoPaySucBean;

    private String selectGoodsId;
    /**
     * Keyed by adapter position, which equals the store's index in storeListBeen; getJsonStr reads
     * key i for each store and orderSave reads key 0 for single-store orders.
     */
    Map<Integer, String> contentmap = new HashMap<>();
    /**
     * Filled with each store row's tv_itemQuan text during binding and cleared in onCreate and
     * after a successful order.
     */
    Map<Integer, String> yhqmap = new HashMap<>();
    private String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Sent as "type" to the payment endpoint; gotoPay's callback reads it again to decide which
     * response bean to parse, so it must not change while a request is in flight.
     */
    private int gopay_type = 1; // 支付方式:1：微信支付；2：支付宝支付；3：余额支付 4:乐宝支付
    private int nums = 0; // 商品的数量
    private String skulistid = ""; // 规格的id
    private String goodsid = ""; // 商品id
    private String groupid = ""; // 拼团的id
    private String store_id = ""; // 店铺的id;
    private String cartids = ""; // 购物车传过来的多个商品的id
    private String addressid = ""; // 地址的id
    private String type_status = ""; // 列表点进去的商品规格价格所对应的数据
    private String type_statuss = "";
    private LinearLayout ll_yue;
    private LinearLayout ll_zhifubao, ll_weixin;
    private ImageView iv_weixin, iv_zhifubao, iv_yue, iv_close;
    private String classifiCation;// 是否是到店消费的标示 0非到店 1到店消费
    private int payType = SDK_PAY_FLAG; // 支付方式 1支付宝 2微信 3乐宝
    private String orderno;
    /**
     * Holds the raw payment-endpoint response body from gotoPayZFB, handed unchanged to
     * PayTask.payV2.
     */
    private String orderinfo;
    private String copewith_price;
    private String type, orderid, zf_order_id; // 临时保存的订单类型 生成订单所得的id
    private TextView tv_tv; // 支付弹窗的"请选择支付方式按钮"
    private TextView tv_pay_pop; // 去支付
    private ComfinOrderInfoBean comfinOrderInfoBean; // 接收order/index的bean类

    private int use_lbei = 0;  //是否乐呗抵扣，1为抵扣，0为不抵扣
    private double money_lbei = 0.00;  //共可抵扣费用
    @BindView(R.id.ll_addresss)
    LinearLayout llAddresss;
    @BindView(R.id.tv_address_empty)
    TextView tv_address_empty;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_name_ms)
    TextView tv_name_ms;
    @BindView(R.id.tv_phoen_ms)
    TextView tv_phoen_ms;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_lebeifee)
    TextView tv_lebeifee;
    @BindView(R.id.cb_isuselebei)
    CheckBox cb_isuselebei;
    @BindView(R.id.tv_addressbottom)
    TextView tv_addressbottom;
    @BindView(R.id.cb_zt)
    CheckBox cb_zt;
    @BindView(R.id.cb_transfee)
    CheckBox cb_transfee;
    @BindView(R.id.tv_lebei)
    TextView tv_lebei;
    @BindView(R.id.tv_ledian)
    TextView tv_ledian;
    @BindView(R.id.ll_ziti)
    LinearLayout ll_ziti;
    @BindView(R.id.ll_yhq)
    LinearLayout ll_yhq;
    @BindView(R.id.tv_yuhuijuan)
    TextView tvYuhuijuan;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the activity, the main thread; payV2's worker thread posts here so that the Toasts
     * and startActivity run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2; PayResult wraps it to expose
                    // the status and result strings.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(result);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.e(TAG + ":" + resultInfo + "---" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(CartMakeSureActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Uses orderid and type saved by orderSave, then finishes so that Back
                        // does not return to an already paid confirmation.
                        startActivity(PaySuccresssActivity.creatIntent(CartMakeSureActivity.this, orderid,type));
                        finish();
                    } else {
                        Toast.makeText(CartMakeSureActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                case TOALIPAY: {
                    ALiBean.InfoBean obj = (ALiBean.InfoBean) msg.obj;
                    // payV2 reads the orderinfo field, not msg.obj, so this message only triggers
                    // the payment call.
                    payV2();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * @param context
     * @param nums         购买的数量
     * @param cartids      多个id
     * @param skulistid    规格价格所对应的id
     * @param goodsid      商品的id
     * @param groupid      商品的拼团id
     * @param store_id     店铺的id
     * @param type
     * @param type_status  多个规格的价格所对应的id集合
     * @param classifiCation 是否是到店消费  0非到店  1到店消费
     * @return
     */
    public static Intent createIntent(Context context, int nums, String cartids, String skulistid, String goodsid, String groupid, String store_id, String type, String type_status, String classifiCation) {
        // The extra keys must match those read in paseIntent.
        Intent intent = new Intent(context, CartMakeSureActivity.class);
        intent.putExtra("cartids", cartids);
        intent.putExtra("type", type);
        intent.putExtra("nums", nums);
        intent.putExtra("skulistid", skulistid);
        intent.putExtra("store_id", store_id);
        intent.putExtra("goodsid", goodsid);
        intent.putExtra("groupid", groupid);
        intent.putExtra("type_status", type_status);
        intent.putExtra("classifiCation", classifiCation);
        return intent;
    }

    /**
     * Defaults classifiCation to "0", which makes onCreate load the address and the store rows
     * show postage.
     */
    public static Intent createIntent(Context context, int nums, String cartids, String skulistid, String goodsid, String groupid, String store_id, String type, String type_status) {
        return createIntent(context, nums, cartids, skulistid, goodsid, groupid, store_id, type, type_status, "0");
    }


    /**
     * Missing string extras come back as null; type is dereferenced right after this in onCreate,
     * so every caller must supply it.
     */
    private void paseIntent() {
        nums = getIntent().getIntExtra("nums", 0); // 商品的数量
        skulistid = getIntent().getStringExtra("skulistid"); // 规格的id
        cartids = getIntent().getStringExtra("cartids");
        goodsid = getIntent().getStringExtra("goodsid"); // 商品的id
        groupid = getIntent().getStringExtra("groupid"); // 拼团的id
        store_id = getIntent().getStringExtra("store_id"); // 店铺的id
        type = getIntent().getStringExtra("type");
        type_status = getIntent().getStringExtra("type_status");
        classifiCation = getIntent().getStringExtra("classifiCation");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_make_sure);
        ButterKnife.bind(this);
        paseIntent();
        // The ll_yhq row is hidden only for type "3".
        if (type.equals("3")) {
            ll_yhq.setVisibility(View.GONE);
        }
        // 清空优惠劵的数据
        contentmap.clear();
        yhqmap.clear();
        // Switches the displayed total between Zk_total and Total and records use_lbei, which
        // orderSave and any later getOrderInfo request send. The null check covers toggles made
        // before Order_index returns; setData later reads the checkbox state, so the right total
        // shows whichever happens first.
        cb_isuselebei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (comfinOrderInfoBean != null) {
                        tvAllmoneyPay.setText("¥" + df.format(Double.valueOf(comfinOrderInfoBean.getZk_total())));
                    }
                    use_lbei = 1;
                } else {
                    if (comfinOrderInfoBean != null) {
                        tvAllmoneyPay.setText("¥" + df.format(Double.valueOf(comfinOrderInfoBean.getTotal())));
                    }
                    use_lbei = 0;
                }
                cb_isuselebei.setChecked(isChecked);
            }
        });
        // Passes this activity as the ActionBarClickListener, so the left button reaches
        // onLeftClick and finishes the screen.
        actionbar.setData("确认订单", R.drawable.ic_left_back, "返回", 0, null, this);
        // The status bar height is applied only on API 19 and above, where translucent status bars
        // are available.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // Without a network nothing is requested, so storeListBeen stays empty and tv_sign only
        // shows the retry message.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
             // In-store orders skip the address fetch and hide the address block and imageView2;
             // addressid then stays "" and is sent empty by orderSave.
             if (!"1".equals(classifiCation)) {
                 loadAddressData();
                } else {
                llAddresss.setVisibility(View.GONE);
                View imageView2 = findViewById(R.id.imageView2);
                imageView2.setVisibility(View.GONE);
            }
            getOrderInfo();
            initWXAPI();
        }

        // Listens for the action the WeChat payment callback broadcasts; onReceive handles it, and
        // onDestroy unregisters the returned receiver.
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(this, new String[]{".action.weixinpay.succress.CartMakeSureActivity"}, this);
    }

    private void initWXAPI() {
        // Creates the WeChat API with the configured APP_ID; sendWXPayReq later replaces msgApi
        // using the appid from the server's payment data and reuses req.
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
        req = new PayReq();
        msgApi.registerApp(APP_ID);
    }


    /**
     * 加载地址数据
     * token
     * https://api.shop.example/Api/Api/Ucenter_addressList
     */
    private void loadAddressData() {
        // Only the token is sent; the logging loop prints "***" in place of token or password
        // values.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        Set<String> set = map.keySet();
        if (set != null) {
            for (String key : set) {
                Object value = "token".equals(key) || "password".equals(key) ? "***" : map.get(key);
                LogUtil.e("地址列表参数：" + key + ":" + value);
            }
        }
        showSimpleDialog(false);
        // onFinished calls setAddressData on both success and error, so a failed request still
        // leaves the empty-address state visible.
        XUtil.Post("https://api.shop.example/Api/Api/Ucenter_addressList", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("----地址列表----" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when re or info is absent; the catch logs it
                    // and leaves addressBean unchanged.
                    String re = jsonObject.getString("re");
                    String info = jsonObject.getString("info");
                    if ("1".equals(re)) {
                        AddAddressBean addressBean = new Gson().fromJson(result, AddAddressBean.class);
                        List<AddAddressBean.InfoBean> info1 = addressBean.getInfo();
                        // An empty list leaves addressBean null, which setAddressData shows as the
                        // empty-address hint.
                        if (info1.size() > 0) {
                            // 取第一个地址作为默认地址
                            CartMakeSureActivity.this.addressBean = info1.get(0);
                        }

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
                setAddressData();
                HideSimpleDialog();
            }
        });
    }


    /**
     * 需要参数：1个token,判断是否有数据 2个status ,判断是商品还是服务 3个id 规格价格所对应的id 4个goodsid 商品的id 5个store_id 店铺的id 6个num 数量
     * https://api.shop.example/Api/Api/Order_index
     * 普通购物车需要的参数拼团参数 type groupId goodsid num sku_id store_id token
     */
    private void getOrderInfo() {
        // The request depends on type: group_id is added only for "1", and type "4" sends cartId
        // instead of num.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type", type);
        map.put("goodsId", goodsid);
        map.put("store_id", store_id);
        map.put("sku_id", skulistid);
        map.put("use_lbei", use_lbei);
        map.put("type_status", type_status);  //普通商品时判断是否为活动
        if ("1".equals(type)) {
            map.put("group_id", groupid);
        }
        if ("4".equals(type)) {
            map.put("cartId", cartids);
        } else {
            map.put("num", nums);
        }
        Set<String> set = map.keySet();
        if (set != null) {
            for (Object key : set) {
                Object value = "token".equals(key) || "password".equals(key) ? "***" : map.get(key);
                LogUtil.e("--普通商品 -- 获取订单信息参数--" + key + value + "\n");
            }
        }
        showSimpleDialog(false);
        XUtil.Post("https://api.shop.example/Api/Api/Order_index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("=普通商品==获取订单信息===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        comfinOrderInfoBean = gson.fromJson(result, ComfinOrderInfoBean.class);
                        // money_lbei is parsed only when the field is non-empty; otherwise it
                        // keeps its previous value, 0.00 at first.
                        if(comfinOrderInfoBean!=null&&!TextUtils.isEmpty(comfinOrderInfoBean.getMoney_lbei())){
                            money_lbei = Double.parseDouble(comfinOrderInfoBean.getMoney_lbei());
                        }
                        //保存交易密码是否设置的字段
                        Prefer.getInstance().setJiaoyiPwd(comfinOrderInfoBean.getIs_take_password());
                        storeListBeen = comfinOrderInfoBean.getStore_list();
                        // The goods adapter is installed only when stores came back, but setData
                        // runs for every successful response.
                        if (storeListBeen != null && storeListBeen.size() > 0) {
                                setGoodRecycler();
                        }
                        setData();
                    }
                    //登陆状态非法
                    else if ("-1".equals(re)) {
                        MyToast(info);
                        startActivity(new Intent(CartMakeSureActivity.this, UserLoginActivity.class));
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
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LogUtils.e("==普通商品获取订单信息==失败==", ex.getMessage());
            }
        });
    }

    /**
     * 设置地址数据
     */
    private void setAddressData() {
        // Also sets addressid, the value orderSave sends as addressId. The address text joins
        // province, city, address and place with no separators and is shown both in the header and
        // at the bottom.
        if (addressBean != null) {
            ll_address.setVisibility(View.VISIBLE);
            tv_address_empty.setVisibility(View.GONE);
            addressid = addressBean.getAid();
            tv_name_ms.setText("收货人：" + addressBean.getConsignee());
            tv_phoen_ms.setText(addressBean.getTelephone());
            tv_address.setText("收货地址：" + addressBean.getProvince() + addressBean.getCity() + addressBean.getAddress() + addressBean.getPlace());
            tv_addressbottom.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getAddress() + addressBean.getPlace());
            tv_addressbottom.setVisibility(View.VISIBLE);
        } else{
            ll_address.setVisibility(View.GONE);
            tv_addressbottom.setVisibility(View.GONE);
            tv_address_empty.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Called only after Order_index parsed successfully, so comfinOrderInfoBean is non-null here;
     * the amounts arrive as strings and go through Double.valueOf before df formats them.
     */
    private void setData() {
        //最后需要支付的金额: 使用乐贝时为抵扣后的金额, 否则为总金额
        tvAllmoneyPay.setText("¥" + df.format(Double.valueOf(cb_isuselebei.isChecked() ? comfinOrderInfoBean.getZk_total() : comfinOrderInfoBean.getTotal())));
        //此订单可抵扣的乐贝
        tv_lebeifee.setText("可抵扣 "+comfinOrderInfoBean.getDec_lbei()+"乐贝");
    }

    /**
     * 设置数据 显示在页面上
     */
    private void setGoodRecycler() {
        // Each adapter position is one store; onBind reads the storeListBeen field, so a later
        // getOrderInfo replaces the data the rows show.
        recycler_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_goods.setAdapter(new BaseRVAdapter<ComfinOrderInfoBean.StoreListBean>(this, storeListBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_comfirmorder_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                final EditText et_itemMessage = (EditText) holder.getView(R.id.et_itemMessage);//卖家留言
                final TextView tv_itemQuan = holder.getTextView(R.id.tv_itemQuan);//优惠券
                // 设置图片
                if (storeListBeen.get(position).getLogo_pic().contains("http://") || storeListBeen.get(position).getLogo_pic().contains("https://")) {
                    Glide.with(CartMakeSureActivity.this).load(storeListBeen.get(position).getLogo_pic()).into(holder.getImageView(R.id.iv_storeLogo));
                } else {
                    Glide.with(CartMakeSureActivity.this).load("http://api.shop.example" + storeListBeen.get(position).getLogo_pic()).into(holder.getImageView(R.id.iv_storeLogo));
                }
                // 店铺名称
                if (!TextUtils.isEmpty(storeListBeen.get(position).getStore_name())) {
                    holder.setTextView(R.id.tv_storeName, storeListBeen.get(position).getStore_name());
                }
                // 邮费
                if ("1".equals(classifiCation)) {
                    holder.setTextView(R.id.tv_itemfee, "到店消费");
                } else {
                    if (!TextUtils.equals(storeListBeen.get(position).getExp(), "0")) {
                        holder.setTextView(R.id.tv_itemfee, "邮费 ¥" + storeListBeen.get(position).getExp());
                    } else {
                        holder.setTextView(R.id.tv_itemfee, "免邮");
                    }
                }
                // 商品各种价格
                holder.setTextView(R.id.tv_itemPrice, "¥" + df.format(Double.valueOf(storeListBeen.get(position).getPrices())));
                holder.setTextView(R.id.tv_itemNum, "共" + storeListBeen.get(position).getNums() + "件商品");
                MyListView myListView = (MyListView) holder.getView(R.id.my_list_view_order);

                // Each store row nests a list of its own goods via FragmentOneItemAdapter.
                myListView.setAdapter(new FragmentOneItemAdapter(CartMakeSureActivity.this, storeListBeen.get(position).getGoods_info()));

                // Records the coupon label text currently shown for this store position.
                yhqmap.put(position, tv_itemQuan.getText().toString());
                holder.getView(R.id.ll_storeQuan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // Seeds this position's message with the EditText's current text, so contentmap
                // has an entry even if the user never types.
                contentmap.put(position, et_itemMessage.getText().toString());
                et_itemMessage.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 实时获取输入的信息存起来在map中
                        contentmap.put(position, s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

            }
        });
    }


    /**
     * ButterKnife routes clicks on the address block and the submit button here.
     */
    @OnClick({R.id.ll_addresss,R.id.tv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_addresss:
                // from "1" is passed to AddressActivity; the chosen address comes back through
                // onActivityResult under CHOSE_ADDRESS.
                Intent intent = new Intent(this,AddressActivity.class);
                intent.putExtra("from", "1");
                startActivityForResult(intent,CHOSE_ADDRESS);
                break;
            case R.id.tv_sign:
                // 提交订单的动作

                if (storeListBeen.size() == 0) {
                    MyToast("该商品订单信息获取失败,请稍后再试");
                } else {
                    orderSave();
                }
                break;
        }
    }

    /**
     * 获取选中的商品 id
     *
     * @param storeListBeen
     * @param position
     * @return
     */
    public String getCheckedCartId(List<ComfinOrderInfoBean.StoreListBean> storeListBeen, int position) {
        // Joins the goods_id of every goods item in the store at position with commas and drops
        // the trailing comma, e.g. ids 12 and 15 give "12,15"; a store with no goods gives "". The
        // result is also kept in selectGoodsId.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < storeListBeen.get(position).getGoods_info().size(); i++) {
            stringBuilder.append(storeListBeen.get(position).getGoods_info().get(i).getGoods_id());
            stringBuilder.append(",");
        }

        if (!TextUtils.equals(stringBuilder.toString(), "")) {
            selectGoodsId = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        } else {
            selectGoodsId = "";
        }

        LogUtils.e("--------bb------", "--------bb------" + selectGoodsId);
        return selectGoodsId;
    }

    /**
     * Builds the store_info JSON array for cart orders by hand, one object per store in list
     * order, with a comma between objects and none after the last, e.g. two stores give
     * "[{...},{...}]".
     */
    public String getJsonStr() {
        StringBuffer stringBuffer = null;
        stringBuffer = new StringBuffer("[");
        for (int i = 0; i < storeListBeen.size(); i++) {
            stringBuffer.append("{");
            stringBuffer.append("\"store_id\":\"" + storeListBeen.get(i).getStore_id() + "\",");
            for (int k = 0; k < storeListBeen.get(i).getGoods_info().size(); k++) {
                 stringBuffer.append("\"goodsids\":" + "\"" + getCheckedCartId(storeListBeen, i) + "\"" + ",");
            }
            // JSONObject.quote wraps the buyer message in quotes and escapes quotes and control
            // characters, so typed text cannot break the JSON.
            stringBuffer.append("\"content\":" + JSONObject.quote(contentmap.get(i)) + ",");

            for (int j = 0; j < storeListBeen.get(i).getGoods_info().size(); j++) {
                // 每个子类型的status 标示是否是活动
                if (storeListBeen.get(i).getGoods_info().get(j).getType_status().equals("1")) {
                    stringBuffer.append("\"type_status\":\"1\",");
                } else if (storeListBeen.get(i).getGoods_info().get(j).getType_status().equals("0")) {
                    stringBuffer.append("\"type_status\":\"0\",");
                }
            }

            // yhqid is always sent as an empty string and is the last key, which is why no comma
            // follows it.
            stringBuffer.append("\"yhqid\":" + "\"" + "\"");
            stringBuffer.append("}");
            if (i != storeListBeen.size() - 1) {
                stringBuffer.append(",");
            }
        }
        stringBuffer.append("]");

        LogUtils.e("==拼接的Json字符串===", stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * 提交订单
     */
    private void orderSave() {
        // Non-cart orders send the first store and its first goods item plus the Intent's sku,
        // nums and type_status; cart orders (type "4") send everything in store_info. group_id is
        // sent for types "1" and "2".
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("addressId", addressid);
        map.put("type", type);// type
        // 拼团id类型判断
        if ("1".equals(type) || "2".equals(type)) {
            map.put("group_id", groupid);
        }

        // 购物车的商品以 store_info 字符串提交
        if (!"4".equals(type)) {
            map.put("store_id", storeListBeen.get(0).getStore_id());
            map.put("goodsId", storeListBeen.get(0).getGoods_info().get(0).getGoods_id());//商品id
            map.put("sku_id", skulistid); // 规格id
            // 邮费
            map.put("express_fee", comfinOrderInfoBean.getExpress_fee());
            map.put("nums", nums); // 数量
            // Single-store orders take the buyer message from position 0 of contentmap.
            map.put("comment", contentmap.get(0)); // 卖家留言
            map.put("type_status", type_status);
        } else {
            map.put("store_info", getJsonStr());
        }
        map.put("use_lbei",use_lbei);
        Set<String> set = map.keySet();
        if (set != null) {
            for (Object key : set) {
                Object value = "token".equals(key) || "password".equals(key) ? "***" : map.get(key);
                LogUtil.e("--提交生成订单参数--" + key + value + "\n");
            }
        }
        showSimpleDialog(false);
        XUtil.Post("https://api.shop.example/Api/Api/Order_makeOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==提交生成订单返回结果==" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    // On re "1" the order numbers are kept for payment, copewith_price is decoded
                    // with Base64Util, and zf_order_id is read only for cart orders, which gotoPay
                    // and gotoPayZFB then send as order_no.
                    if ("1".equals(re)) {
                        // 下单成功
                        orderno = jsonObject.optString("order_no");
                        copewith_price = Base64Util.decodedString(jsonObject.optString("copewith_price"));
                        orderid = jsonObject.optString("order_id");
                        if ("4".equals(type)) {
                            zf_order_id = jsonObject.optString("zf_order_id");
                        }
                        //show pop
                        seepop();
                        // 订单下完之后，清空数据
                        contentmap.clear();
                        yhqmap.clear();
                    } else if ("-1".equals(re)) {
                        MyToast(jsonObject.optString("info"));
                        startActivity(new Intent(CartMakeSureActivity.this, UserLoginActivity.class));
                     }else if ("3".equals(re)){
                        // For re "3", info is read as an object holding order_id and the success
                        // screen opens directly, without the payment popup.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("info");
                        orderid = jsonObject1.getString("order_id");
                        startActivity(PaySuccresssActivity.creatIntent(CartMakeSureActivity.this, orderid, type));
                    } else {
                        MyToast(jsonObject.optString("info"));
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
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }

        });
    }

    @SuppressLint("NewApi")
    private void seepop() {
        // Each call inflates a new full-screen popup and resets payType to the Alipay default, so
        // the selected channel never carries over from an earlier popup.
        payType = SDK_PAY_FLAG;
        View view = LayoutInflater.from(CartMakeSureActivity.this).inflate(R.layout.item_pop, null);
        pop = new PopupWindow(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        tv_tv = (TextView) view.findViewById(R.id.tv_tv);
        ll_zhifubao = (LinearLayout) view.findViewById(R.id.ll_zhifubao);
        ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        ll_yue = (LinearLayout) view.findViewById(R.id.ll_lebao);
        tv_pay_pop = (TextView) view.findViewById(R.id.tv_pay_pop);

        iv_zhifubao = (ImageView) view.findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
        iv_yue = (ImageView) view.findViewById(R.id.iv_lebao);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // 点击事件
        tv_tv.setOnClickListener(this);
        tv_pay_pop.setOnClickListener(this);
        ll_zhifubao.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Anchored below the action bar; since width and height are MATCH_PARENT it covers the
        // content under it.
        pop.showAsDropDown(actionbar, 0, 0, Gravity.TOP);
    }

    /**
     * Dismissing the popup here stops it from outliving the activity's window; the broadcast
     * receiver registered in onCreate is released too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pop != null)
            pop.dismiss();
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(this, broadcastReceiver);
    }

    /**
     * Handles the popup's views. Each channel row marks exactly one icon as selected and sets
     * payType: TOALIPAY for ll_lebao, 2 for WeChat, 1 for Alipay.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                pop.dismiss();
                break;
            case R.id.ll_lebao:
                iv_zhifubao.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_weixin.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_yue.setBackgroundResource(R.drawable.ic_home_selected);
                payType = TOALIPAY;
                break;
            case R.id.ll_weixin:
                iv_zhifubao.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_weixin.setBackgroundResource(R.drawable.ic_home_selected);
                iv_yue.setBackgroundResource(R.drawable.ic_home_unselected);
                payType = 2;
                break;
            case R.id.ll_zhifubao:

                iv_zhifubao.setBackgroundResource(R.drawable.ic_home_selected);
                iv_weixin.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_yue.setBackgroundResource(R.drawable.ic_home_unselected);
                payType = 1;
                break;
            case R.id.tv_pay_pop: //去支付
                // orderno is set only by a successful orderSave.
                if (TextUtils.isEmpty(orderno)) {
                    MyToast("请先下单");
                    return;
                }
                // Dispatch by payType: Alipay calls gotoPayZFB with gopay_type 2, TOALIPAY runs
                // the password flow with gopay_type 4, and 2 calls gotoPay with gopay_type 1 when
                // the WeChat app is installed.
                if (payType == SDK_PAY_FLAG) {
                    gopay_type = 2;
                    gotoPayZFB();
                } else if (payType == TOALIPAY) {
                    gopay_type = 4;
                    // The password dialog opens when either the bean or the cached preference says
                    // "1"; only when neither does is the user asked to set a password first.
                    if (!comfinOrderInfoBean.getIs_take_password().equals("1")&&!Prefer.getInstance().getJiaoyiPwd().equals("1")) {
                        simpleDialog = new SimpleDialog(this, "您还未设置交易密码", "朕知道了", "去设置", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onPosBtnClick() {
                                Intent intent = new Intent(CartMakeSureActivity.this, ChangeJiaoyiPwdActivity.class).putExtra("title", "设置交易密码").putExtra("phone", Prefer.getInstance().getPhone());
                                CartMakeSureActivity.this.startActivity(intent);
                                simpleDialog.dismiss();
                            }

                            @Override
                            public void onNegBtnClick() {
                            }
                        });
                        simpleDialog.show();
                    } else {
                        // The entered password goes to getYzChangePwd, which checks it on the
                        // server before any payment request is made.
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
                    }
                } else if (payType == 2) {

                    if (msgApi.isWXAppInstalled()) {
                        gopay_type = 1;
                        gotoPay("");
                    } else {
                        MyToast("您还未安装微信,请安装后重试");
                    }
                }
                // 隐藏pop
                pop.dismiss();
                break;
            case R.id.tv_tv://请选择支付方式
                this.pop.dismiss();
                break;
        }
    }

    /**
     * Sends the Base64-encoded password to the password-check endpoint; on re "1" it calls gotoPay
     * with that same encoded value, otherwise it shows the server message. No loading dialog is
     * shown for this request.
     */
    private void getYzChangePwd(final String pwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("password", Base64Util.encodedString(pwd));
        XUtil.Post("https://api.shop.example/Api/Api/Ucenter_jyExchange", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==乐宝支付验证交易密码==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.optString("info");
                    if ("1".equals(jsonObject.optString("re"))) {
                        // 发起支付的接口
                        gotoPay(Base64Util.encodedString(pwd));

                    } else {
                        ToastUtils.showToast(CartMakeSureActivity.this, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 付款措施
     */
    private void gotoPay(String pwd) {
        // Cart orders pay against zf_order_id with is_cart "1"; other orders use orderno with
        // is_cart "0". The password is added only for gopay_type 4 and only when non-empty, so
        // WeChat calls with "" send none.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        if ("4".equals(type)) {
            map.put("order_no", zf_order_id);
            map.put("is_cart", "1"); //是否来自购物车
        } else {
            map.put("order_no", orderno);
            map.put("is_cart", "0"); //是否来自购物车
        }
        map.put("type", gopay_type); // 1 微信 2 支付宝 4 乐宝
        if (gopay_type == 4){
            if (!pwd.equals("")){
                map.put("password",pwd);
            }
        }

        Set<String> set = map.keySet();
        if (set != null) {
            for (Object key : set) {
                Object value = "token".equals(key) || "password".equals(key) ? "***" : map.get(key);
                LogUtil.e("--乐宝、微信支付参数--" + key + "--" + value + "\n");
            }
        }
        showSimpleDialog(false);
        LogUtil.e("==乐宝、微信支付===https://api.shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://api.shop.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==乐宝、微信支付结果===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        // The response is parsed according to gopay_type as read when the callback
                        // runs.
                        if (gopay_type == 1) { // 微信支付的解析
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            // After the WeChat request is sent, "CMS" is stored through
                            // setWxSUCfrom.
                            if (wxPayData != null && wxPayData.getRe().equals("1")) {
                                LogUtils.e("==type  = CMS  =3 ==","微信支付进来了");
                                sendWXPayReq();
                                Prefer.getInstance().setWxSUCfrom("CMS");
                            }
                        }
                        else if (gopay_type == 4){
                            leBaoPaySucBean = gson.fromJson(result, LeBaoPaySucBean.class);
                            startActivity(PaySuccresssActivity.creatIntent(CartMakeSureActivity.this, leBaoPaySucBean.getInfo().getOrder_id(), type));
                        }
                    } else if ("0".equals(re)) {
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
     * Uses the same order number rules as gotoPay but sends no password. The raw response body
     * goes straight to payV2 as orderinfo, without checking re.
     */
    private void gotoPayZFB() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        if ("4".equals(type)) {
            map.put("order_no", zf_order_id);
            map.put("is_cart", "1"); //是否来自购物车
        } else {
            map.put("order_no", orderno);
            map.put("is_cart", "0"); //是否来自购物车
        }
        map.put("type", gopay_type); // 1 微信 2 支付宝 4 乐宝
        Set<String> set = map.keySet();
        if (set != null) {
            for (Object key : set) {
                Object value = "token".equals(key) || "password".equals(key) ? "***" : map.get(key);
                LogUtil.e("--支付参数w--" + key + "--" + value + "\n");
            }
        }
        showSimpleDialog(false);
        LogUtil.e("==支付w===https://api.shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://api.shop.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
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

    /**
     * Requires wxPayData with info filled in. msgApi is recreated and registered under the appid
     * from the server before the request is sent, and the shared req is filled field by field,
     * with the timestamp converted to a string.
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
     * Sends the Base64-encoded order number and password with type 4. On re "1" it opens
     * AllOrderActivity with "2", dismisses enterCodeDialog and finishes; a failure with the exact
     * no-password message opens password setup, and any other failure finishes.
     */
    private void yuePay(final String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_no", Base64Util.encodedString(orderno));
        map.put("password", Base64Util.encodedString(password));
        map.put("type", 4); // 4 乐宝支付
        Set<String> set = map.keySet();
        if (set != null) {
            for (Object key : set) {
                Object value = "token".equals(key) || "password".equals(key) ? "***" : map.get(key);
                LogUtil.e("--余额支付参数--" + key + value + "\n");
            }
        }
        showSimpleDialog(false);
        LogUtil.e("==余额支付===https://api.shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://api.shop.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==余额支付===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        // 跳转到订单列表页面
                        MyToast(info);
                        startActivity(AllOrderActivity.createIntent(CartMakeSureActivity.this, "2"));
                        enterCodeDialog.dismiss();
                        finish();
                    } else {
                        if ("您还没有设置交易密码".equals(info)) {
                            MyToast(info);
                            startActivity(new Intent(CartMakeSureActivity.this, ChangeJiaoyiPwdActivity.class).putExtra("title", "设置交易密码"));
                        } else {
                            MyToast(info);
                            finish();
                        }
                    }
                    LogUtils.d(TAG, "onSuccess: " + info);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. The chosen address comes back as the serialized "addressBean"
        // extra; the display is refreshed and the order summary requested again.
        if (requestCode == CHOSE_ADDRESS) {
            if (-1 == resultCode) {
                addressBean = (AddAddressBean.InfoBean) data.getSerializableExtra("addressBean");
                setAddressData();
                getOrderInfo();
            }
        }
        // The base class handles the result after this activity's own CHOSE_ADDRESS handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 微信支付回调
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("===微信回调===ACTION_WEIXINPAY_SUCCRESS_CARTMAKESUREACTIVITY");
        if (intent.getAction().equals(".action.weixinpay.succress.CartMakeSureActivity")) {
                startActivity(PaySuccresssActivity.creatIntent(CartMakeSureActivity.this, orderid,type));
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; the true
     * argument asks the SDK to show its loading indicator.
     */
    public void payV2() {
        Log.e("支付参数s", "payV2: orderinfo-----" + orderinfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CartMakeSureActivity.this);
                Map<String, String> result = alipay.payV2(orderinfo, true);
                Log.i("msp", result.toString());

                // The result map is handed back to mHandler as SDK_PAY_FLAG, which shows the
                // outcome on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
