/*
 * Confirms and pays for a group-buy order. When the network is up, onCreate reads the purchase
 * from Intent extras and starts two requests: the address list and the order preview, whose reply
 * fills the store list and the total. The use_lbei and self-pickup checkboxes switch the shown
 * total or hide the address. Submitting posts the order; the reply sets orderno and orderid, which
 * every payment step reads, and opens a popup to choose Alipay, WeChat or LeBao. Success for each
 * then opens PaySuccresssActivity: Alipay through mHandler, WeChat through the registered
 * broadcast, LeBao through the network reply.
 */
package com.sellavel.luckee.activity.home1;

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
import com.sellavel.luckee.activity.PaySuccresssActivity;
import com.sellavel.luckee.activity.UserLoginActivity;
import com.sellavel.luckee.activity.address.AddressActivity;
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
import com.sellavel.luckee.uitls.Url;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MyListView;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;


import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 团购订单确认页面：收货地址、商品、乐贝抵扣、是否自提，提交后选择支付方式（支付宝、微信、乐宝）
 */
public class TGMakeOrderActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {
    private static final String TAG = "TGMakeOrderActivity";
    private static final int CHOSE_ADDRESS = 100; // 选择地址
    /**
     * SDK_PAY_FLAG is both the Alipay payType value (1) and the Message.what that payV2 posts to
     * mHandler. LEBAO (3) is the LeBao payType, while WeChat uses the bare literal 2.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int LEBAO = 3;
    /**
     * 订单类型 2：团购
     */
    private static final String ORDER_TYPE = "2";
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.ll_addresss)
    LinearLayout llAddresss;
    @BindView(R.id.tv_yuhuijuan)
    TextView tvYuhuijuan;
    @BindView(R.id.tv_allmoney_pay)
    TextView tvAllmoneyPay;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_lebei)
    TextView tv_lebei;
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
    @BindView(R.id.tv_addressbottom)
    TextView tv_addressbottom;
    @BindView(R.id.cb_isuselebei)
    CheckBox cb_isuselebei;
    @BindView(R.id.cb_iszt)
    CheckBox cb_iszt;
    @BindView(R.id.recycler_goods)
    MyRecyclerView recycler_goods;
    @BindView(R.id.ll_yhq)
    LinearLayout ll_yhq;
    @BindView(R.id.tv_lebeifee)
    TextView tv_lebeifee;

    private IWXAPI msgApi;
    private PayReq req;
    private WXPayData wxPayData;
    private LeBaoPaySucBean leBaoPaySucBean;
    private BroadcastReceiver broadcastReceiver;
    private PopupWindow pop;
    private SimpleDialog simpleDialog;
    private EnterPwdDialog enterPwdDialog;
    private ImageView iv_weixin, iv_zhifubao, iv_yue;
    /**
     * Only used to create and register the first IWXAPI in initWXAPI. sendWXPayReq replaces msgApi
     * with one built from the appid in the server's pay reply.
     */
    private String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Formats amounts with exactly two decimals and no grouping. For example, 12.5 becomes "12.50"
     * and 0.126 becomes "0.13".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Starts as an empty list and is replaced by the preview reply's store_list. The submit button
     * refuses to continue while it is null or empty.
     */
    private List<ComfinOrderInfoBean.StoreListBean> storeListBeen = new ArrayList<>();
    private ComfinOrderInfoBean comfinOrderInfoBean;
    /**
     * Holds the first entry of the address list, or the address returned by AddressActivity. Null
     * means there is no address yet, which shows the empty-address text.
     */
    private AddAddressBean.InfoBean addressBean;
    /**
     * 每个店铺的买家留言，key 为店铺位置
     */
    private Map<Integer, String> contentmap = new HashMap<>();

    private int nums = 0;            // 购买数量
    private String cartids = "";
    private String skulistid = "";   // 规格id
    private String goodsid = "";     // 商品id
    private String groupid = "";     // 团购活动id
    private String store_id = "";    // 店铺id
    private String tgtype = "";      // 团购类型
    private String type_status = ""; // 商品规格价格对应的活动状态
    private String addressid = "";
    private int use_lbei = 0;        // 1 使用乐贝抵扣
    private int is_zt = 0;           // 1 到店自提
    private int payType = SDK_PAY_FLAG; // 1支付宝 2微信 3乐宝
    /**
     * gopay_type is set from payType only when the pay button is pressed: Alipay 1 becomes 2,
     * WeChat 2 becomes 1, LeBao 3 becomes 4.
     */
    private int gopay_type = 2;      // 传给支付接口：1微信 2支付宝 4乐宝
    /**
     * orderno and orderid stay null until orderSave succeeds. The pay button checks orderno, and
     * every success path passes orderid on.
     */
    private String orderno;
    private String orderid;
    /**
     * The raw PAY_TOPAY reply for Alipay, handed whole to PayTask.payV2.
     */
    private String orderinfo;

    /**
     * Built during activity construction on the main thread, so the Alipay result posted from
     * payV2's worker thread is handled back on the UI thread, where toasts and navigation run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the Map that payV2 returned. The unchecked cast holds because only
                // payV2 sends SDK_PAY_FLAG messages.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                LogUtil.e(TAG + ":" + payResult.getResult() + "---" + resultStatus);
                // 9000 支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(TGMakeOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity(PaySuccresssActivity.creatIntent(TGMakeOrderActivity.this, orderid, ORDER_TYPE));
                    finish();
                } else {
                    Toast.makeText(TGMakeOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * @param nums        购买的数量
     * @param cartids     购物车id（团购为空）
     * @param skulistid   规格id
     * @param goodsid     商品id
     * @param groupid     团购活动id
     * @param store_id    店铺id
     * @param tgtype      团购类型
     * @param type_status 规格价格对应的活动状态
     */
    public static Intent createIntent(Context context, int nums, String cartids, String skulistid, String goodsid, String groupid, String store_id, String tgtype, String type_status) {
        Intent intent = new Intent(context, TGMakeOrderActivity.class);
        intent.putExtra("nums", nums);
        intent.putExtra("cartids", cartids);
        intent.putExtra("skulistid", skulistid);
        intent.putExtra("goodsid", goodsid);
        intent.putExtra("groupid", groupid);
        intent.putExtra("store_id", store_id);
        intent.putExtra("tgtype", tgtype);
        intent.putExtra("type_status", type_status);
        return intent;
    }

    /**
     * Must run before any request, because getOrderInfo and orderSave read these fields. A missing
     * string extra becomes null and a missing nums becomes 0, replacing the field defaults.
     */
    private void paseIntent() {
        nums = getIntent().getIntExtra("nums", 0);
        cartids = getIntent().getStringExtra("cartids");
        skulistid = getIntent().getStringExtra("skulistid");
        goodsid = getIntent().getStringExtra("goodsid");
        groupid = getIntent().getStringExtra("groupid");
        store_id = getIntent().getStringExtra("store_id");
        tgtype = getIntent().getStringExtra("tgtype");
        type_status = getIntent().getStringExtra("type_status");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_tg_make_order);
        ButterKnife.bind(this);
        paseIntent();
        actionbar.setData("确认订单", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // 团购商品不使用店铺优惠券
        ll_yhq.setVisibility(View.GONE);
        // Toggling only switches which server-computed total setData shows; no new request is
        // made. The flag goes out with the next getOrderInfo and with orderSave.
        cb_isuselebei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                use_lbei = isChecked ? 1 : 0;
                setData();
            }
        });
        // Unchecking shows the bottom address line again only if an address is loaded. The flag
        // also lets tv_sign skip the address check and makes orderSave send an empty addressId.
        cb_iszt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 到店自提不需要收货地址
                is_zt = isChecked ? 1 : 0;
                llAddresss.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                tv_addressbottom.setVisibility(isChecked || addressBean == null ? View.GONE : View.VISIBLE);
            }
        });
        // Without a network neither request starts, so comfinOrderInfoBean stays null and setData
        // returns early. The WeChat API and the broadcast receiver are still set up.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loadAddressData();
            getOrderInfo();
        }
        initWXAPI();
        // Registers for the WeChat success action handled in onReceive; onDestroy unregisters it.
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(this, new String[]{".action.weixinpay.succress.CartMakeSureActivity"}, this);
    }

    /**
     * The PayReq is created once here and reused. sendWXPayReq overwrites all its fields before
     * each send.
     */
    private void initWXAPI() {
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
        req = new PayReq();
        msgApi.registerApp(APP_ID);
    }

    /**
     * 收货地址，默认取第一个
     */
    private void loadAddressData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        showSimpleDialog(false);
        // setAddressData and hiding the dialog happen in onFinished, so the address area is
        // refreshed even when the reply gives no address. A reply other than "1", or an empty
        // list, leaves addressBean null and shows the empty-address text.
        XUtil.Post(Url.UCENTER_ADDRESSLIST, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("----地址列表----" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    if ("1".equals(re)) {
                        // The reply is parsed twice: JSONObject checks re, then Gson maps the
                        // whole body to AddAddressBean.
                        AddAddressBean bean = new Gson().fromJson(result, AddAddressBean.class);
                        List<AddAddressBean.InfoBean> info = bean.getInfo();
                        if (info != null && info.size() > 0) {
                            addressBean = info.get(0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
     * 订单信息：团购 type 2，带团购活动id和团购类型
     */
    private void getOrderInfo() {
        // Also called after an address is picked, re-fetching totals with the current use_lbei
        // flag. Each successful call replaces comfinOrderInfoBean and storeListBeen and rebuilds
        // the goods list.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type", ORDER_TYPE);
        map.put("goodsId", goodsid);
        map.put("store_id", store_id);
        map.put("sku_id", skulistid);
        map.put("num", nums);
        map.put("group_id", groupid);
        map.put("group_type", tgtype);
        map.put("type_status", type_status);
        map.put("use_lbei", use_lbei);
        // Logs each parameter with the token value replaced by "***".
        for (String key : map.keySet()) {
            LogUtil.e("--团购 获取订单信息参数--" + key + ("token".equals(key) ? "***" : map.get(key)));
        }
        showSimpleDialog(false);
        XUtil.Post(Url.ORDER_INDEX, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("=团购==获取订单信息===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    // re "1" is success, "-1" shows info and opens the login page, and any other
                    // value only shows info. A reply that is not JSON is just printed.
                    if ("1".equals(re)) {
                        comfinOrderInfoBean = new Gson().fromJson(result, ComfinOrderInfoBean.class);
                        // 保存交易密码是否设置
                        Prefer.getInstance().setJiaoyiPwd(comfinOrderInfoBean.getIs_take_password());
                        storeListBeen = comfinOrderInfoBean.getStore_list();
                        // The adapter is built only when stores exist. setData still runs, so the
                        // total shows either way.
                        if (storeListBeen != null && storeListBeen.size() > 0) {
                            setGoodRecycler();
                        }
                        setData();
                    } else if ("-1".equals(re)) {
                        MyToast(info);
                        startActivity(new Intent(TGMakeOrderActivity.this, UserLoginActivity.class));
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
                // Failures are only logged, so the page keeps whatever totals it had.
                LogUtils.e("==团购获取订单信息==失败==", ex.getMessage());
            }
        });
    }

    /**
     * Called from the address load and from onActivityResult. addressid is copied here, so the
     * submit check only passes after this has run with a non-null address. The bottom line stays
     * hidden while self-pickup is on.
     */
    private void setAddressData() {
        if (addressBean != null) {
            ll_address.setVisibility(View.VISIBLE);
            tv_address_empty.setVisibility(View.GONE);
            addressid = addressBean.getAid();
            tv_name_ms.setText("收货人：" + addressBean.getConsignee());
            tv_phoen_ms.setText(addressBean.getTelephone());
            tv_address.setText("收货地址：" + addressBean.getProvince() + addressBean.getCity() + addressBean.getAddress() + addressBean.getPlace());
            tv_addressbottom.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getAddress() + addressBean.getPlace());
            tv_addressbottom.setVisibility(is_zt == 1 ? View.GONE : View.VISIBLE);
        } else {
            ll_address.setVisibility(View.GONE);
            tv_addressbottom.setVisibility(View.GONE);
            tv_address_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 应付金额：使用乐贝时为抵扣后的金额
     */
    private void setData() {
        if (comfinOrderInfoBean == null) {
            return;
        }
        // Both totals are server strings, and Double.valueOf throws if the chosen one is null or
        // not numeric. For example, "25" shows as "¥25.00".
        String total = use_lbei == 1 ? comfinOrderInfoBean.getZk_total() : comfinOrderInfoBean.getTotal();
        tvAllmoneyPay.setText("¥" + df.format(Double.valueOf(total)));
        // The deductible amount is shown exactly as the server sent it, whether or not the box is
        // ticked.
        tv_lebeifee.setText("可抵扣 " + comfinOrderInfoBean.getDec_lbei() + "乐贝");
    }

    /**
     * 店铺及商品列表
     */
    private void setGoodRecycler() {
        // Each call sets a new adapter over the current storeListBeen, so a repeated getOrderInfo
        // rebuilds every row and re-reads each message box.
        recycler_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_goods.setAdapter(new BaseRVAdapter<ComfinOrderInfoBean.StoreListBean>(this, storeListBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_sc_tg_store;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                ComfinOrderInfoBean.StoreListBean store = storeListBeen.get(position);
                if (store.getLogo_pic().contains("http://") || store.getLogo_pic().contains("https://")) {
                    Glide.with(TGMakeOrderActivity.this).load(store.getLogo_pic()).into(holder.getImageView(R.id.iv_sc_tg_store_logo));
                } else {
                    Glide.with(TGMakeOrderActivity.this).load(Url.HEADEIMG + store.getLogo_pic()).into(holder.getImageView(R.id.iv_sc_tg_store_logo));
                }
                holder.setTextView(R.id.tv_sc_tg_store_name, store.getStore_name());
                // Exactly "0" shows the free-shipping text. Any other value, including an empty
                // string, is shown as a fee.
                if (!TextUtils.equals(store.getExp(), "0")) {
                    holder.setTextView(R.id.tv_sc_tg_store_fee, "邮费 ¥" + store.getExp());
                } else {
                    holder.setTextView(R.id.tv_sc_tg_store_fee, "免邮");
                }
                holder.setTextView(R.id.tv_sc_tg_store_price, "¥" + df.format(Double.valueOf(store.getPrices())));
                holder.setTextView(R.id.tv_sc_tg_store_num, "共" + store.getNums() + "件商品");
                MyListView listView = (MyListView) holder.getView(R.id.lv_sc_tg_store_goods);
                listView.setAdapter(new FragmentOneItemAdapter(TGMakeOrderActivity.this, store.getGoods_info()));
                EditText et_message = (EditText) holder.getView(R.id.et_sc_tg_store_message);
                // The current text is recorded on bind, so the map has an entry before any typing;
                // the watcher then updates it on every change. The key is the final position
                // captured at bind time.
                contentmap.put(position, et_message.getText().toString());
                et_message.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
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
     * ll_addresss opens AddressActivity with "from" set to "1" and waits for CHOSE_ADDRESS in
     * onActivityResult. tv_sign checks, in order: that order info loaded, that an address is
     * chosen unless self-pickup is on, then submits.
     */
    @OnClick({R.id.ll_addresss, R.id.tv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_addresss:
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("from", "1");
                startActivityForResult(intent, CHOSE_ADDRESS);
                break;
            case R.id.tv_sign:
                if (storeListBeen == null || storeListBeen.size() == 0) {
                    MyToast("该商品订单信息获取失败,请稍后再试");
                } else if (is_zt == 0 && TextUtils.isEmpty(addressid)) {
                    MyToast("请选择收货地址");
                } else {
                    orderSave();
                }
                break;
        }
    }

    /**
     * 提交订单
     */
    private void orderSave() {
        // Reads comfinOrderInfoBean and the first store directly. The tv_sign check makes this
        // hold, because a non-empty storeListBeen can only come from a successful preview.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type", ORDER_TYPE);
        map.put("group_id", groupid);
        map.put("group_type", tgtype);
        // With self-pickup the address id is sent empty, even if an address was chosen.
        map.put("addressId", is_zt == 1 ? "" : addressid);
        map.put("is_zt", is_zt);
        map.put("store_id", storeListBeen.get(0).getStore_id());
        map.put("goodsId", goodsid);
        map.put("sku_id", skulistid);
        map.put("express_fee", comfinOrderInfoBean.getExpress_fee());
        map.put("nums", nums);
        map.put("comment", contentmap.get(0));
        map.put("type_status", type_status);
        map.put("use_lbei", use_lbei);
        for (String key : map.keySet()) {
            LogUtil.e("--团购提交订单参数--" + key + ("token".equals(key) ? "***" : map.get(key)));
        }
        showSimpleDialog(false);
        XUtil.Post(Url.ORDER_MAKEORDER, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==团购提交订单返回结果==" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    // On "1", order_no and order_id come from the top level and the pay popup
                    // opens. On "3", order_id is read from the nested info object and the page
                    // goes straight to success. A missing field there throws the JSONException
                    // caught below, which is only printed.
                    if ("1".equals(re)) {
                        orderno = jsonObject.optString("order_no");
                        orderid = jsonObject.optString("order_id");
                        seepop();
                    } else if ("-1".equals(re)) {
                        MyToast(jsonObject.optString("info"));
                        startActivity(new Intent(TGMakeOrderActivity.this, UserLoginActivity.class));
                    } else if ("3".equals(re)) {
                        // 无需支付（已全额抵扣）
                        orderid = jsonObject.getJSONObject("info").getString("order_id");
                        startActivity(PaySuccresssActivity.creatIntent(TGMakeOrderActivity.this, orderid, ORDER_TYPE));
                        finish();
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
        });
    }

    /**
     * 选择支付方式
     */
    private void seepop() {
        // payType is reset to Alipay each time the popup opens. Row clicks, close and the pay
        // button all come back through onClick.
        payType = SDK_PAY_FLAG;
        View view = LayoutInflater.from(this).inflate(R.layout.item_sc_tg_pay, null);
        pop = new PopupWindow(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        iv_zhifubao = (ImageView) view.findViewById(R.id.iv_sc_pay_zhifubao);
        iv_weixin = (ImageView) view.findViewById(R.id.iv_sc_pay_weixin);
        iv_yue = (ImageView) view.findViewById(R.id.iv_sc_pay_lebao);
        view.findViewById(R.id.ll_sc_pay_zhifubao).setOnClickListener(this);
        view.findViewById(R.id.ll_sc_pay_weixin).setOnClickListener(this);
        view.findViewById(R.id.ll_sc_pay_lebao).setOnClickListener(this);
        view.findViewById(R.id.iv_sc_pay_close).setOnClickListener(this);
        view.findViewById(R.id.tv_sc_pay_go).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_sc_pay_money)).setText(tvAllmoneyPay.getText());
        // Full-screen popup anchored under the action bar; outside touches can dismiss it.
        pop.showAsDropDown(actionbar, 0, 0, Gravity.TOP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sc_pay_close:
                pop.dismiss();
                break;
            case R.id.ll_sc_pay_zhifubao:
                choosePay(SDK_PAY_FLAG);
                break;
            case R.id.ll_sc_pay_weixin:
                choosePay(2);
                break;
            case R.id.ll_sc_pay_lebao:
                choosePay(LEBAO);
                break;
            case R.id.tv_sc_pay_go:
                // orderno is only set by a successful orderSave, so this blocks paying before
                // submitting.
                if (TextUtils.isEmpty(orderno)) {
                    MyToast("请先下单");
                    return;
                }
                // Each branch sets gopay_type before its request, because gotoPay reads it both to
                // build the request and to parse the reply. The popup is dismissed after every
                // branch, including the one where WeChat is not installed.
                if (payType == SDK_PAY_FLAG) {
                    gopay_type = 2;
                    gotoPayZFB();
                } else if (payType == LEBAO) {
                    gopay_type = 4;
                    payLeBao();
                } else if (payType == 2) {
                    // The check uses msgApi from initWXAPI, or the one rebuilt by the last
                    // sendWXPayReq.
                    if (msgApi.isWXAppInstalled()) {
                        gopay_type = 1;
                        gotoPay("");
                    } else {
                        MyToast("您还未安装微信,请安装后重试");
                    }
                }
                pop.dismiss();
                break;
        }
    }

    /**
     * Marks exactly one of the three rows as selected for types 1, 2 and 3. Any other value would
     * clear all three.
     */
    private void choosePay(int type) {
        payType = type;
        iv_zhifubao.setBackgroundResource(type == SDK_PAY_FLAG ? R.drawable.ic_home_selected : R.drawable.ic_home_unselected);
        iv_weixin.setBackgroundResource(type == 2 ? R.drawable.ic_home_selected : R.drawable.ic_home_unselected);
        iv_yue.setBackgroundResource(type == LEBAO ? R.drawable.ic_home_selected : R.drawable.ic_home_unselected);
    }

    /**
     * 乐宝支付：没有交易密码先去设置，有则输入交易密码
     */
    private void payLeBao() {
        // The password counts as set if either the last order preview or the saved Prefer value
        // says "1". Otherwise a dialog offers ChangeJiaoyiPwdActivity with the user's phone, and
        // its other button does nothing.
        if (!"1".equals(comfinOrderInfoBean.getIs_take_password()) && !"1".equals(Prefer.getInstance().getJiaoyiPwd())) {
            simpleDialog = new SimpleDialog(this, "您还未设置交易密码", "朕知道了", "去设置", new SimpleDialog.OnButtonClick() {
                @Override
                public void onPosBtnClick() {
                    startActivity(new Intent(TGMakeOrderActivity.this, ChangeJiaoyiPwdActivity.class).putExtra("title", "设置交易密码").putExtra("phone", Prefer.getInstance().getPhone()));
                    simpleDialog.dismiss();
                }

                @Override
                public void onNegBtnClick() {
                }
            });
            simpleDialog.show();
        } else {
            // Finishing the entry starts server verification. The dialog stays open until
            // verification succeeds, so a wrong password can be entered again.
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
    }

    /**
     * 验证交易密码，通过后发起乐宝支付
     */
    private void getYzChangePwd(final String pwd) {
        // The password is encoded with Base64Util.encodedString for this check. On re "1" the
        // dialog closes and gotoPay sends the same encoded value.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("password", Base64Util.encodedString(pwd));
        XUtil.Post(Url.UCENTER_JYEXCHANGE, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==乐宝支付验证交易密码==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("re"))) {
                        enterPwdDialog.dismiss();
                        gotoPay(Base64Util.encodedString(pwd));
                    } else {
                        ToastUtils.showToast(TGMakeOrderActivity.this, jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 微信、乐宝支付
     */
    private void gotoPay(String pwd) {
        // Shared by WeChat (pwd "") and LeBao (the encoded password). The password is attached
        // only for gopay_type 4 with a non-empty value.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_no", orderno);
        map.put("is_cart", "0");
        map.put("type", gopay_type); // 1 微信 2 支付宝 4 乐宝
        if (gopay_type == 4 && !TextUtils.isEmpty(pwd)) {
            map.put("password", pwd);
        }
        showSimpleDialog(false);
        XUtil.Post(Url.PAY_TOPAY, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==团购 乐宝、微信支付结果===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    // On re "1", gopay_type decides the parse. WeChat sends the pay request,
                    // stores "CMS" in Prefer and then waits for the broadcast. LeBao goes straight
                    // to the success page with the returned order id.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        if (gopay_type == 1) {
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            sendWXPayReq();
                            Prefer.getInstance().setWxSUCfrom("CMS");
                        } else if (gopay_type == 4) {
                            leBaoPaySucBean = gson.fromJson(result, LeBaoPaySucBean.class);
                            startActivity(PaySuccresssActivity.creatIntent(TGMakeOrderActivity.this, leBaoPaySucBean.getInfo().getOrder_id(), ORDER_TYPE));
                            finish();
                        }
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
        });
    }

    /**
     * 支付宝支付：取订单信息后调起支付宝
     */
    private void gotoPayZFB() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_no", orderno);
        map.put("is_cart", "0");
        map.put("type", gopay_type);
        showSimpleDialog(false);
        XUtil.Post(Url.PAY_TOPAY, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                orderinfo = result;
                payV2();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }
        });
    }

    /**
     * Rebuilds msgApi with the appid from the reply and copies every pay field into the reused
     * PayReq. The timestamp is turned into a String because PayReq.timeStamp is one.
     */
    private void sendWXPayReq() {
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
     * PayTask.payV2 blocks until the Alipay flow ends. Its result map travels back to the UI
     * thread as an SDK_PAY_FLAG message to mHandler.
     */
    public void payV2() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(TGMakeOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderinfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        new Thread(payRunnable).start();
    }

    /**
     * 微信支付成功回调
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the orderid saved from the submit reply, so it relies on orderSave having succeeded
        // on this instance.
        if (".action.weixinpay.succress.CartMakeSureActivity".equals(intent.getAction())) {
            startActivity(PaySuccresssActivity.creatIntent(TGMakeOrderActivity.this, orderid, ORDER_TYPE));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked address replaces addressBean and triggers a fresh order preview. Cancelled or
        // empty results leave the current address untouched.
        if (requestCode == CHOSE_ADDRESS && resultCode == RESULT_OK && data != null) {
            addressBean = (AddAddressBean.InfoBean) data.getSerializableExtra("addressBean");
            setAddressData();
            getOrderInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the pay popup if it was ever created, then unregisters the receiver registered
        // in onCreate.
        super.onDestroy();
        if (pop != null) {
            pop.dismiss();
        }
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(this, broadcastReceiver);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
