/*
 * Drives a checkout screen: it reads the purchase parameters from the launching Intent, fetches
 * the user's first saved address and the order summary from the server, and lists the goods store
 * by store with an editable message for each store. Submitting posts the order with a JSON store
 * list built from those messages; when the server answers that payment is due, a popup offers
 * Alipay, WeChat or a balance payment, each posting to one payment endpoint with its own type
 * code. Shared fields carry state between the steps: orderno and zf_order_id from order creation
 * feed payment, payType chosen in the popup selects gopay_type, and orderid goes to the success
 * screen. Alipay results come back through a background thread and mHandler, while WeChat
 * completion arrives as a broadcast handled in onReceive.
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
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.AllOrderActivity;
import com.sellavel.luckee.activity.PaySuccresssActivity;
import com.sellavel.luckee.activity.UserLoginActivity;
import com.sellavel.luckee.activity.address.AddressActivity;
import com.sellavel.luckee.activity.alipay.ALiBean;
import com.sellavel.luckee.activity.alipay.PayResult;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.adapter.LDFragmentOneItemAdapter;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.base.LeBaoPaySucBean;
import com.sellavel.luckee.bean.AddAddressBean;
import com.sellavel.luckee.bean.LDConfirmBean;
import com.sellavel.luckee.bean.LDOrderConfirmBean;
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
 * 确认订单界面
 */

public class LDOrderConfirmActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {

    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.tv_name_ms)
    TextView tv_name_ms;
    @BindView(R.id.tv_phoen_ms)
    TextView tv_phoen_ms;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_addressbottom)
    TextView tv_addressbottom;
    @BindView(R.id.tv_lebei)
    TextView tv_lebei;
    @BindView(R.id.tv_ledian)
    TextView tv_ledian;
    @BindView(R.id.tv_yuhuijuan)
    TextView tvYuhuijuan;
    @BindView(R.id.tv_allmoney_pay)
    TextView tvAllmoneyPay;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address_empty)
    TextView tv_address_empty;
    @BindView(R.id.recycler_goods)
    MyRecyclerView recycler_goods;
    @BindView(R.id.ll_addresss)
    LinearLayout llAddresss;
    @BindView(R.id.tv_dk_lb)
    TextView tv_dk_lb;
    @BindView(R.id.cb_isuselebei)
    CheckBox cb_isuselebei;
    @BindView(R.id.cb_zt)
    CheckBox cb_zt;
    @BindView(R.id.cb_isuseledian)
    CheckBox cb_isuseledian;
    @BindView(R.id.cb_transfee)
    CheckBox cb_transfee;
    @BindView(R.id.ll_yhq)
    LinearLayout ll_yhq;
    /**
     * Sent as is_zt in orderSave; the cb_zt listener inverts the check box, so checked gives 0 and
     * unchecked, the start state, gives 1.
     */
    private int is_zt = 1;
    /**
     * Sent as use_lbei in orderSave; 1 while cb_transfee is checked, which also picks the postage
     * figure shown in the total line.
     */
    private int is_trans = 0;
    /**
     * Address whose aid becomes addressid; filled with the first entry from loadAddressData or
     * with the one returned from AddressActivity.
     */
    private AddAddressBean.InfoBean addressBean;
    private SimpleDialog simpleDialog;
    private static final String TAG = "MakeSureActivity";
    private static final int CHOSE_ADDRESS = 100;
    private String exp = "";
    /**
     * Order summary parsed in getOrderInfo; stays null until a successful response, which the
     * cb_transfee listener and orderSave both check for.
     */
    private LDOrderConfirmBean comfinOrderInfoBean;
    private List<LDOrderConfirmBean.StoreListBean> storeListBeen = new ArrayList<>();

    /**
     * Buyer message per store, keyed by adapter position; seeded in onBind, updated on each
     * keystroke, then read by getJsonStr and, for key 0 only, by orderSave.
     */
    Map<Integer, String> contentmap = new HashMap();
    /**
     * Text of each store's coupon label by position; written in onBind and cleared after an order
     * is placed.
     */
    Map<Integer, String> yhqmap = new HashMap();

    /**
     * Payment type code sent to the payment endpoint, set in onClick from payType: Alipay gives 2,
     * WeChat 1, balance 4.
     */
    private int gopay_type = 1;
    /**
     * Order id from makeOrder, passed to PaySuccresssActivity once any payment path succeeds.
     */
    private String orderid;
    /**
     * Set only by the re "2" makeOrder response; the popup's pay button will not continue while it
     * is empty.
     */
    private String orderno;
    /**
     * A single request object created in initWXAPI and refilled by every sendWXPayReq, so
     * initWXAPI must run before any WeChat payment.
     */
    private PayReq req;
    private IWXAPI msgApi;
    private WXPayData wxPayData;
    private LeBaoPaySucBean leBaoPaySucBean;
    private EnterPwdDialog enterCodeDialog;
    private int nums = 0;
    private String skulistid = "";
    private String goodsid = "";
    private String selectGoodsId;
    private String groupid = "";
    private String cartids = "";
    private PopupWindow pop;
    private TextView tv_pay_pop;
    private TextView tv_tv;
    private String type;
    private LinearLayout ll_zhifubao;
    private LinearLayout ll_weixin;
    private LinearLayout ll_yue;
    private ImageView iv_zhifubao;
    private ImageView iv_weixin;
    private ImageView iv_yue;
    private ImageView iv_close;
    private EnterPwdDialog enterPwdDialog;
    private BroadcastReceiver broadcastReceiver;
    private String copewith_price;
    /**
     * Payment order number used instead of orderno when type is "4"; only the re "2" branch of
     * makeOrder sets it, and only for that type.
     */
    private String zf_order_id;
    /**
     * Used only for the first API instance; sendWXPayReq replaces msgApi with one built from the
     * appid in the server response.
     */
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Message code for mHandler carrying the Alipay result map from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Raw response body of gotoPayZFB, handed to PayTask in payV2 as the order string.
     */
    private String orderinfo = "";
    /**
     * Message code under which mHandler restarts payV2.
     */
    private static final int TOALIPAY = 3;
    private String store_id = "";
    private String addressid = "";

    /**
     * Formats point amounts with exactly two decimals, e.g. a subtotal of "12.5" shows as 12.50
     * and "3" as 3.00.
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    private int payType = 1;//1:支付宝 2:微信 3:乐宝

    /**
     * Packs the checkout parameters under the keys paseIntent reads back. cartid only reaches the
     * server when type is "4", and store_id is sent by getOrderInfo while orderSave always sends
     * 0.
     */
    public static Intent createIntent(Context context, int nums, String cartid, String skulist, String goodsId,
                                      String groupid, String store_id, String type) {
        Intent intent = new Intent(context, LDOrderConfirmActivity.class);
        intent.putExtra("cartids", cartid);
        intent.putExtra("type", type);
        intent.putExtra("nums", nums);
        intent.putExtra("skulistid", skulist);
        intent.putExtra("store_id", store_id);
        intent.putExtra("goodsid", goodsId);
        intent.putExtra("groupid", groupid);
        return intent;
    }

    /**
     * Missing string extras come back as null and a missing nums as 0; onCreate calls type.equals
     * right after this, so callers must supply type.
     */
    private void paseIntent() {
        nums = getIntent().getIntExtra("nums", 0);
        skulistid = getIntent().getStringExtra("skulistid");
        cartids = getIntent().getStringExtra("cartids");
        goodsid = getIntent().getStringExtra("goodsid");
        groupid = getIntent().getStringExtra("groupid");
        store_id = getIntent().getStringExtra("store_id");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldcar_make_sure);
        ButterKnife.bind(this);
        paseIntent();

        // Type "3" hides the coupon row; getJsonStr sends an empty coupon_id for every type.
        if (type.equals("3")) {
            ll_yhq.setVisibility(View.GONE);
        }

        contentmap.clear();
        yhqmap.clear();

        actionbar.setData("确认订单", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }

        // Inverts the box: checked stores 0, unchecked 1. The setChecked call repeats the current
        // state, and CompoundButton only notifies listeners on a real change, so this does not
        // re-enter the listener.
        cb_zt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCb) {
                if (isCb == true) {
                    is_zt = 0;
                    Log.e("选中1",is_zt + "");
                } else {
                    is_zt = 1;
                    Log.e("没选中2",is_zt + "");
                }
                cb_zt.setChecked(isCb);
            }
        });

        // Before order info arrives only the flag is stored. Afterwards the total line is rebuilt
        // with zk_express when checked and express_fee when not; a fee of "0" drops the postage
        // part. For subtotal "20" and zk_express "5", checking gives the points 20.00 plus a
        // postage of 5.
        cb_transfee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (comfinOrderInfoBean == null) {
                    is_trans = b ? 1 : 0;
                    return;
                }
                if (b == true) {
                    is_trans = 1;
                    if(comfinOrderInfoBean.getZk_express().equals("0")){
                        tvAllmoneyPay.setText("乐点" + df.format(Double.valueOf(comfinOrderInfoBean.getSubtotal())));
                    }else{
                        tvAllmoneyPay.setText("乐点" + df.format(Double.valueOf(comfinOrderInfoBean.getSubtotal())) + " + 邮费 ¥" + comfinOrderInfoBean.getZk_express());
                    }
                } else {
                    is_trans = 0;
                    if(comfinOrderInfoBean.getExpress_fee().equals("0")){
                        tvAllmoneyPay.setText("乐点" + df.format(Double.valueOf(comfinOrderInfoBean.getSubtotal())));
                    }else{
                        tvAllmoneyPay.setText("乐点" + df.format(Double.valueOf(comfinOrderInfoBean.getSubtotal())) + " + 邮费 ¥" + comfinOrderInfoBean.getExpress_fee());
                    }
                }
                cb_transfee.setChecked(b);
            }
        });

        // Without a network neither request is made, so addressBean and comfinOrderInfoBean stay
        // null, yet the WeChat API and the broadcast receiver are still set up.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loadAddressData();
            getOrderInfo();
        }
        initWXAPI();

        // Listens for the WeChat payment success action; onReceive opens the success screen and
        // onDestroy unregisters this receiver.
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(this, new String[]{".action.weixinpay.succress.LDOrderConfirmActivity"}, this);
    }


    private void initWXAPI() {
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
        req = new PayReq();
        msgApi.registerApp(APP_ID);
    }

    /**
     * Fetches the address list and keeps only its first entry. setAddressData runs in onFinished,
     * which xUtils calls after both success and error, so a failed request or an empty list still
     * switches the screen to the empty-address view.
     */
    private void loadAddressData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        Set<String> strings = params.keySet();
        for (String s : strings) {
            LogUtil.e("地址列表参数：" + s + ":" + params.get(s));
        }

        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Api/Ucenter_addressList", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("----地址列表----" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    String info = jsonObject.getString("info");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        // An empty list leaves addressBean unchanged, which is null on the first
                        // load.
                        List<AddAddressBean.InfoBean> addressBeanList = gson.fromJson(result, AddAddressBean.class).getInfo();
                        if (addressBeanList.size() > 0) {
                            addressBean = addressBeanList.get(0);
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
     * 获取订单确认信息
     */
    private void getOrderInfo() {
        // Requests the summary with the Intent's parameters; cartId is added only for type "4" and
        // type_status is always 3. On re "1" it stores the bean, builds the goods list and totals,
        // and saves is_take_password; "-1" sends the user to login; any other code shows a dialog
        // whose two buttons both close this screen.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type", type);
        map.put("goodsId", goodsid);
        map.put("store_id", store_id);
        map.put("sku_id", skulistid);
        if ("4".equals(type)) {
            map.put("cartId", cartids);
        }
        map.put("num", nums);
        map.put("type_status", 3);
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Object key : keys) {
                Object value = map.get(key);
                LogUtil.e("--乐点获取订单信息参数--" + key + value + "\n");
            }
        }
        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Inorder/index", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==乐点获取订单信息===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        comfinOrderInfoBean = gson.fromJson(result, LDOrderConfirmBean.class);
                        storeListBeen = comfinOrderInfoBean.getStore_list();
                        // Read back in onClick: "1" opens password entry for balance payment, and
                        // any other value asks the user to set a password first.
                        Prefer.getInstance().setJiaoyiPwd(comfinOrderInfoBean.getIs_take_password());
                        if (null != storeListBeen) {
                            setGoodRecycler();
                        }
                        setData();
                    } else if ("-1".equals(re)) {
                        MyToast(info);
                        startActivity(new Intent(LDOrderConfirmActivity.this, UserLoginActivity.class));
                    } else {
                        simpleDialog = new SimpleDialog(LDOrderConfirmActivity.this, info, "我知道了", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onNegBtnClick() {
                                finish();
                            }

                            @Override
                            public void onPosBtnClick() {
                                finish();
                            }
                        });
                        simpleDialog.show();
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

    /**
     * Shows the address block and takes addressid from the bean, or hides it and shows the empty
     * prompt; with no bean addressid keeps its earlier value, "" at start.
     */
    private void setAddressData() {
        if (null != addressBean) {
            ll_address.setVisibility(View.VISIBLE);
            tv_address_empty.setVisibility(View.GONE);
            addressid = addressBean.getAid();

            tv_name_ms.setText("收货人：" + addressBean.getConsignee());
            tv_phoen_ms.setText(addressBean.getTelephone());
            tv_address.setText("收货地址：" + addressBean.getProvince() + addressBean.getCity()
                    + addressBean.getAddress() + addressBean.getPlace());
            tv_addressbottom.setText(addressBean.getProvince() + addressBean.getCity()
                    + addressBean.getAddress() + addressBean.getPlace());
            tv_addressbottom.setVisibility(View.VISIBLE);
        } else {
            ll_address.setVisibility(View.GONE);
            tv_addressbottom.setVisibility(View.GONE);
            tv_address_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 商品信息
     */
    private void setData() {
        // Matches the unchecked state of cb_transfee: an express_fee of "0" shows only the
        // subtotal, e.g. "15" shows as 15.00 with no postage part.
        if(comfinOrderInfoBean.getExpress_fee().equals("0")){
            tvAllmoneyPay.setText("乐点" + df.format(Double.valueOf(comfinOrderInfoBean.getSubtotal())));
        }else{
            tvAllmoneyPay.setText("乐点" + df.format(Double.valueOf(comfinOrderInfoBean.getSubtotal())) + " + 邮费 ¥" + comfinOrderInfoBean.getExpress_fee());
        }
        tv_dk_lb.setText("可抵扣" + comfinOrderInfoBean.getDec_lebei() + "乐贝");
    }

    /**
     * 商品列表
     */

    private void setGoodRecycler() {
        // Binds one row per store, each nesting a list of that store's goods. Row positions are
        // the keys into contentmap and yhqmap, so index i in getJsonStr matches the message typed
        // in row i.
        recycler_goods.setLayoutManager(new LinearLayoutManager(LDOrderConfirmActivity.this, LinearLayoutManager.VERTICAL, false));
        recycler_goods.setAdapter(new BaseRVAdapter(this, storeListBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_ldcomfirmorder_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                final EditText view = (EditText) holder.getView(R.id.et_itemMessage);

                final TextView textView = holder.getTextView(R.id.tv_itemQuan);
                // An exp of "0" shows free shipping; any other value is shown as a fee in yuan.
                if (!TextUtils.equals(storeListBeen.get(position).getExp(), "0")) {
                    holder.setTextView(R.id.tv_itemfee, "邮费：" + storeListBeen.get(position).getExp() + "元");
                } else {
                    holder.setTextView(R.id.tv_itemfee, "包邮");
                }
                holder.setTextView(R.id.tv_itemPrice, "乐点" + df.format(Double.valueOf(storeListBeen.get(position).getPrices())));
                holder.setTextView(R.id.tv_itemNum, "共" + storeListBeen.get(position).getNums() + "件商品");
                MyListView listView = (MyListView) holder.getView(R.id.my_list_view_order);
                listView.setAdapter(new LDFragmentOneItemAdapter(LDOrderConfirmActivity.this, storeListBeen.get(position).getGoods_info()));


                yhqmap.put(position, textView.getText().toString());
                holder.getView(R.id.ll_storeQuan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // Seeds the map with the field's current text so a store whose message is never
                // touched still has an entry; the watcher then keeps the entry in step with every
                // change.
                contentmap.put(position, view.getText().toString());
                view.addTextChangedListener(new TextWatcher() {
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

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * The address row opens AddressActivity with from "1" and waits for its result under
     * CHOSE_ADDRESS; the submit label places the order.
     */
    @OnClick({R.id.tv_sign, R.id.ll_addresss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_addresss:
                Intent intent = new Intent(LDOrderConfirmActivity.this, AddressActivity.class);
                intent.putExtra("from", "1");
                startActivityForResult(intent, CHOSE_ADDRESS);
                break;
            case R.id.tv_sign:
                // orderSave reads the first goods id of store 0, so submission requires a
                // non-empty store list.
                if (storeListBeen == null || storeListBeen.size() == 0) {
                    MyToast("该商品订单信息获取失败,请稍后再试");
                } else {
                    orderSave();
                }
                break;
        }
    }

    /**
     * 乐贝余额支付 验证交易密码
     */
    private void getYzChangePwd(final String mm) {
        // Sends the Base64 form of the typed password to the verification endpoint. Only on re "1"
        // does it call gotoPay with the same encoding, and since onClick set gopay_type to 4
        // beforehand, gotoPay adds it as the password field.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("password", Base64Util.encodedString(mm));
        XUtil.Post("https://shop.example/Api/Api/Ucenter_jyExchange", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==乐商城验证交易密码==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.optString("info");
                    String re = jsonObject.optString("re");
                    if ("1".equals(re)) {
                        gotoPay(Base64Util.encodedString(mm));
                    } else {
                        ToastUtils.showToast(LDOrderConfirmActivity.this, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //从集合中拼接数据的getCheckedCartId
    public String getCheckedCartId(List<LDOrderConfirmBean.StoreListBean> list, int i) {

        // Joins the goods ids of store i with commas and cuts the trailing one: ids 11 and 12 give
        // "11,12," and then "11,12"; a store with no goods gives "". The result is also kept in
        // selectGoodsId.
        StringBuilder cartid = new StringBuilder();
        for (int j = 0; j < list.get(i).getGoods_info().size(); j++) {
            cartid.append(list.get(i).getGoods_info().get(j).getGoods_id() + ",");
        }
        if (!TextUtils.equals(cartid.toString(), "")) {
            selectGoodsId = cartid.toString().substring(0, cartid.toString().length() - 1);
        } else {
            selectGoodsId = "";
        }
        LogUtils.e("--------bb------", "--------bb------" + selectGoodsId);

        return selectGoodsId;
    }

    /**
     * 拼接json串
     */
    public String getJsonStr() {
        // Builds the store_info array by hand, one object per store in list order with commas
        // between objects. store_id is always "0", type_status "3" and coupon_id empty. content
        // goes through JSONObject.quote, so quotes and line breaks in a message are escaped; a
        // missing entry is written as the string "null". Two stores give [{...},{...}].
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < storeListBeen.size(); i++) { // 第一层
            sb.append("{");
            sb.append("\"store_id\":" + "\"" + "0" + "\"" + ",");
            sb.append("\"goodsids\":" + "\"" + getCheckedCartId(storeListBeen, i) + "\"" + ",");
            String content = contentmap.get(i);
            sb.append("\"content\":" + (content == null ? "\"null\"" : JSONObject.quote(content)) + ",");
            sb.append("\"type_status\":" + "\"" + "3" + "\"" + ",");
            sb.append("\"coupon_id\":" + "\"" + "" + "\"");

            sb.append("}");
            if (i != storeListBeen.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        LogUtils.e("==拼接的Json字符串===", sb.toString());
        return sb.toString();
    }

    /**
     * 生成订单
     */
    private void orderSave() {
        // Gathers address, Intent parameters, the first goods id, the two flags and store_info,
        // then posts them to makeOrder. The goodsId lookup runs before the comfinOrderInfoBean
        // check, so it relies on the non-empty store list that onViewClicked checks.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("addressId", addressid);
        map.put("type", type);
        map.put("store_id", 0);
        map.put("goodsId", storeListBeen.get(0).getGoods_info().get(0).getGoods_id());
        map.put("sku_id", skulistid);
        map.put("nums", nums);
        if (comfinOrderInfoBean == null) {
            MyToast("获取订单信息失败");
            return;
        } else {
            map.put("express_fee", comfinOrderInfoBean.getExpress_fee());
        }
        // Carries store 0's message; every store's message also travels inside store_info.
        map.put("comment", contentmap.get(0));
        map.put("store_info", getJsonStr());
        map.put("is_zt", is_zt);
        map.put("use_lbei", is_trans);

        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Object key : keys) {
                Object value = map.get(key);
                LogUtil.e("--确认订单参数--" + key + value + "\n");
            }
        }
        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Inorder/makeOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==乐点确认订单===" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("re");
                    Gson gson = new Gson();
                    // Order placed with nothing to pay: shows the popup, broadcasts the cart
                    // action, opens the success screen and clears the per-store maps. orderno is
                    // not set here, so the popup's pay button stops at its empty check.
                    if ("1".equals(re)) {
                        LDConfirmBean bean = gson.fromJson(result, LDConfirmBean.class);
                        orderid = bean.getInfo().getOrder_id();
                        seepop();
                        BroadCastReceiverUtil.sendBroadcast(LDOrderConfirmActivity.this, "com.leiapp.constants.action.CART");
                        startActivity(PaySuccresssActivity.creatIntent(LDOrderConfirmActivity.this, orderid, type));
                        contentmap.clear();
                        yhqmap.clear();
                    } else if ("2".equals(re)) {
                        orderno = object.optString("order_no");
                        copewith_price = Base64Util.decodedString(object.optString("copewith_price"));
                        exp = Base64Util.decodedString(object.optString("exp"));
                        orderid = object.optString("order_id");
                        if ("4".equals(type)) {
                            zf_order_id = object.optString("zf_order_id");
                        }
                        seepop();
                        BroadCastReceiverUtil.sendBroadcast(LDOrderConfirmActivity.this, "com.leiapp.constants.action.CART");
                        contentmap.clear();
                        yhqmap.clear();
                    } else if ("-1".equals(re)) {
                        MyToast(object.optString("info"));
                        startActivity(new Intent(LDOrderConfirmActivity.this, UserLoginActivity.class));
                    } else {
                        MyToast(object.optString("info"));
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


    /**
     * Builds a new full-screen popup on every call and resets payType to Alipay; its clickable
     * views route to onClick, and it is anchored below the action bar.
     */
    private void seepop() {
        payType = 1;
        View pop_item = LayoutInflater.from(this).inflate(R.layout.item_pop, null);
        pop = new PopupWindow(pop_item);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        tv_tv = (TextView) pop_item.findViewById(R.id.tv_tv);
        ll_zhifubao = (LinearLayout) pop_item.findViewById(R.id.ll_zhifubao);
        ll_weixin = (LinearLayout) pop_item.findViewById(R.id.ll_weixin);
        ll_yue = (LinearLayout) pop_item.findViewById(R.id.ll_yue);
        tv_pay_pop = (TextView) pop_item.findViewById(R.id.tv_pay_pop);
        iv_zhifubao = (ImageView) pop_item.findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView) pop_item.findViewById(R.id.iv_weixin);
        iv_yue = (ImageView) pop_item.findViewById(R.id.iv_lebao);
        iv_close = (ImageView) pop_item.findViewById(R.id.iv_close);

        tv_tv.setOnClickListener(this);
        tv_pay_pop.setOnClickListener(this);
        ll_zhifubao.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
        pop_item.findViewById(R.id.ll_lebao).setOnClickListener(this);
        iv_close.setOnClickListener(this);
        pop.showAsDropDown(actionbar, 0, 0, Gravity.TOP);
    }

    /**
     * Dismisses the popup first, since a window still showing after its activity is destroyed is
     * reported as leaked, then unregisters the receiver from onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != pop) {
            pop.dismiss();
        }
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(this, broadcastReceiver);
    }

    /**
     * The three payment rows only record payType and swap the selection icons; the pay button maps
     * payType to gopay_type and starts the matching flow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_zhifubao:
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                payType = 1;
                break;
            case R.id.ll_weixin:
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                payType = 2;
                break;
            case R.id.ll_lebao:
                iv_zhifubao.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_unselected));
                iv_yue.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_selected));
                payType = 3;
                break;
            case R.id.tv_tv:
                pop.dismiss();
                break;
            case R.id.iv_close:
                pop.dismiss();
                break;
            case R.id.tv_pay_pop:
                // orderno is only set by a makeOrder re "2" response; while it is empty the method
                // returns early and the popup stays open.
                if (TextUtils.isEmpty(orderno)) {
                    MyToast("请先下单");
                    return;
                }
                if (payType == 1) {
                    gopay_type = 2;
                    gotoPayZFB();
                } else if (payType == 2) {
                    // WeChat payment needs the WeChat app; without it only a toast is shown, and
                    // the popup is still dismissed below.
                    if (msgApi.isWXAppInstalled()) {
                        gopay_type = 1;
                        gotoPay();
                    } else {
                        MyToast("您还未安装微信,请安装后重试");
                    }
                } else if (payType == 3) {
                    gopay_type = 4;
                    // The flag saved in getOrderInfo decides between password entry, which goes on
                    // to getYzChangePwd, and a prompt that opens ChangeJiaoyiPwdActivity.
                    if (Prefer.getInstance().getJiaoyiPwd().equals("1") || Prefer.getInstance().getJiaoyiPwd().equals("1")) {
                        enterCodeDialog = new EnterPwdDialog(this, new EnterPwdDialog.OnEnterCompleted() {
                            @Override
                            public void OnEnterCompleted(String psw) {
                                getYzChangePwd(psw);
                            }
                        }, new EnterPwdDialog.OnButtonClick() {
                            @Override
                            public void onCancleBtnClick() {
                                enterCodeDialog.dismiss();
                            }
                        });
                        enterCodeDialog.show();
                    } else {
                        // 先去设置交易密码
                        simpleDialog = new SimpleDialog(this, "您还未设置交易密码", "朕知道了", "去设置", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onPosBtnClick() {
                                Intent intent = new Intent(LDOrderConfirmActivity.this, ChangeJiaoyiPwdActivity.class).putExtra("title", "设置交易密码").putExtra("phone", Prefer.getInstance().getPhone());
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
                // Runs for all three choices, before any network result arrives.
                pop.dismiss();
                break;

        }
    }


    //乐宝，微信支付
    private void gotoPay(String password) {
        // Posts order_no and gopay_type; the password is added only for type 4 with a non-empty
        // value and is logged as ***. On re "1" a WeChat reply goes to sendWXPayReq and records
        // "CMS" as the source, while a balance reply opens the success screen with "2" and closes
        // this one; re "0" shows the server message.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_no", orderno);
        map.put("type", gopay_type);
        if (gopay_type == 4 && !password.equals("")) {
            map.put("password", password);
        }
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Object key : keys) {
                Object value = "password".equals(key) ? "***" : map.get(key);
                LogUtil.e("--乐宝、微信支付参数--" + key + "--" + value + "\n");
            }
        }
        showSimpleDialog(false);
        LogUtil.e("==乐宝、微信支付===" + "https://shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://shop.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==乐宝、微信支付结果===" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("re");
                    String info = object.optString("info");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        if (gopay_type == 1) {
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            if (wxPayData != null) {
                                if (wxPayData.getRe().equals("1")) {
                                    LogUtils.e("==type  = CMS  =3 ==", "微信支付进来了");
                                    sendWXPayReq();
                                    Prefer.getInstance().setWxSUCfrom("CMS");
                                }
                            }
                        } else if (gopay_type == 4) {
                            leBaoPaySucBean = gson.fromJson(result, LeBaoPaySucBean.class);
                            startActivity(PaySuccresssActivity.creatIntent(LDOrderConfirmActivity.this, leBaoPaySucBean.getInfo().getOrder_id(), "2"));
                            finish();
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

    //微信支付
    private void gotoPay() {
        // WeChat flow: for type "4" it pays zf_order_id with is_cart "1", otherwise orderno with
        // is_cart "0". A successful reply with gopay_type 1 fills and sends the WeChat request and
        // records "LD" as the source; completion then returns through the broadcast handled in
        // onReceive.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        if ("4".equals(type)) {
            map.put("order_no", zf_order_id);
            map.put("is_cart", "1");
        } else {
            map.put("order_no", orderno);
            map.put("is_cart", "0");
        }
        map.put("type", gopay_type);

        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Object key : keys) {
                Object value = map.get(key);
                LogUtil.e("--支付参数--" + key + "--" + value + "\n");
            }
        }
        showSimpleDialog(false);
        LogUtil.e("==支付===" + "https://shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://shop.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==支付===" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("re");
                    String info = object.optString("info");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        if (gopay_type == 1) {
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            if (wxPayData != null) {
                                if (wxPayData.getRe().equals("1")) {
                                    LogUtils.e("==type  = LD = 3 ==", "微信支付进来了");
                                    sendWXPayReq();
                                    Prefer.getInstance().setWxSUCfrom("LD");
                                }
                            }
                        } else if (gopay_type == 4) {
                            leBaoPaySucBean = gson.fromJson(result, LeBaoPaySucBean.class);
                            startActivity(PaySuccresssActivity.creatIntent(LDOrderConfirmActivity.this, leBaoPaySucBean.getInfo().getOrder_id(), type));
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

    //支付宝支付
    private void gotoPayZFB() {
        // Sends the same order_no and is_cart choice as the WeChat flow, then hands the whole
        // response body to payV2 unparsed, so the server must answer with the order string PayTask
        // expects.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        if ("4".equals(type)) {
            map.put("order_no", zf_order_id);
            map.put("is_cart", "1");
        } else {
            map.put("order_no", orderno);
            map.put("is_cart", "0");
        }
        map.put("type", gopay_type);

        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Object key : keys) {
                Object value = map.get(key);
                LogUtil.e("--支付参数w--" + key + "--" + value + "\n");
            }
        }
        showSimpleDialog(false);
        LogUtil.e("==支付w===" + "https://shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://shop.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {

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
     * Rebuilds msgApi for the appid in the response and copies each signed field into req; the
     * numeric timestamp is turned into the string field PayReq holds.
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

    //余额支付
    private void yuePay(String password) {
        // Balance payment with type 4, sending both the order number and the password
        // Base64-encoded. Success opens the order list, dismisses enterCodeDialog and finishes;
        // the "not set" message opens password setup; any other answer shows a toast and finishes.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_no", Base64Util.encodedString(orderno));
        map.put("password", Base64Util.encodedString(password));
        map.put("type", 4);

        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Object key : keys) {
                Object value = "password".equals(key) ? "***" : map.get(key);
                LogUtil.e("--余额支付参数--" + key + value + "\n");
            }
        }
        showSimpleDialog(false);
        LogUtil.e("==余额支付===" + "https://shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://shop.example/Api/Api/PAY_TOPAY", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==余额支付===" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("re");
                    String info = object.optString("info");
                    if ("1".equals(re)) {
                        MyToast(info);
                        startActivity(AllOrderActivity.createIntent(LDOrderConfirmActivity.this, "2"));
                        enterCodeDialog.dismiss();
                        finish();
                    } else if ("您还没有设置交易密码".equals(info)) {
                        MyToast(info);
                        startActivity(new Intent(LDOrderConfirmActivity.this, ChangeJiaoyiPwdActivity.class).putExtra("title", "设置交易密码"));
                    } else {
                        MyToast(info);
                        finish();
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
        // After an address is chosen in AddressActivity it replaces addressBean, redraws the block
        // and reloads the order summary; other results and cancellations change nothing.
        if (requestCode == CHOSE_ADDRESS && RESULT_OK == resultCode) {
            addressBean = (AddAddressBean.InfoBean) data.getSerializableExtra("addressBean");
            setAddressData();
            getOrderInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("===微信回调===ACTION_WEIXINPAY_SUCCRESS_LDORDERCONFIRMACTIVITY");
        // Opens the success screen with the orderid from makeOrder when the WeChat success action
        // arrives; this activity itself stays open.
        if (intent.getAction().equals(".action.weixinpay.succress.LDOrderConfirmActivity")) {
            startActivity(PaySuccresssActivity.creatIntent(this, orderid, type));
        }
    }

    /**
     * 支付宝
     */
    public void payV2() {
        // PayTask.payV2 blocks until the user finishes, so it runs on a new thread, and its result
        // map is posted to mHandler as SDK_PAY_FLAG to reach the main thread.
        Log.d(TAG, "payV2: orderinfo-----" + orderinfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(LDOrderConfirmActivity.this);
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

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views and start activities.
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
                    LogUtil.e(TAG + ":" + resultInfo + "---" + resultStatus);
                    // On success it opens the success screen with orderid and closes; any other
                    // status only shows a toast, leaving this screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(LDOrderConfirmActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        startActivity(PaySuccresssActivity.creatIntent(LDOrderConfirmActivity.this, orderid, type));
                        finish();
                    } else {
                        Toast.makeText(LDOrderConfirmActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;

                // Restarts payV2 with the current orderinfo; msg.obj is cast to ALiBean.InfoBean,
                // so a sender must attach that type.
                case TOALIPAY:
                    ALiBean.InfoBean infoBean = (ALiBean.InfoBean) msg.obj;
                    payV2();
                    break;
            }
        }
    };
}
