/*
 * Shows one tab of the user's order list and carries out the actions offered on each order row:
 * cancel, confirm receipt, delete, remind, refund, review, logistics and payment. Row buttons
 * reach the fragment through the adapter's click listener. Most actions ask for confirmation in a
 * SimpleDialog, check the network, then POST to the shop API with the saved token. When the reply
 * has a "re" of "1", they broadcast the order-update action, which this fragment's own receiver
 * turns into a reload from page 0. Payment opens a bottom popup with three options (payType 1, 2
 * or 3). The pay click must store orderId and orderNo before the popup's pay button is pressed.
 */
package com.sellavel.luckee.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.AllOrderActivity;
import com.sellavel.luckee.activity.EvaluateActivity;
import com.sellavel.luckee.activity.LogisticsActivity;
import com.sellavel.luckee.activity.PaySuccresssActivity;
import com.sellavel.luckee.activity.alipay.ALiBean;
import com.sellavel.luckee.activity.alipay.PayResult;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRecyclerAdapter;
import com.sellavel.luckee.base.LeBaoPaySucBean;
import com.sellavel.luckee.base.OrderRVAdapterNew;
import com.sellavel.luckee.bean.OrderBean;
import com.sellavel.luckee.bean.WXPayData;
import com.sellavel.luckee.dialog.EnterPwdDialog;
import com.sellavel.luckee.dialog.SimpleDialog;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.pull.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Implements three callbacks: the adapter's load-finished hook, broadcast delivery from
 * BroadCastReceiverUtil, and pull-to-refresh and load-more from the list view. All of them drive
 * paging through the shared page field.
 */
public class OrderAllFragment extends BaseFragment implements BaseRecyclerAdapter.OnDataLoadFinish, BroadCastReceiverUtil.OnReceiveBroadcast, PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.recycler_View)
    PullLoadMoreRecyclerView recyclerView;

    /**
     * Created in initView and used by the refresh, load-more and broadcast paths, so those paths
     * assume onCreateView has already run for this instance.
     */
    private OrderRVAdapterNew fragmentAllAdapter;
    /**
     * Tab key read back from the "type" argument that getInstance stores, and passed unchanged to
     * the adapter.
     */
    private String type;
    private AllOrderActivity activity;
    /**
     * Backing list handed to the adapter at construction; nothing in this class adds or removes
     * entries itself.
     */
    private List<OrderBean.InfoBean> orderInfos = new ArrayList<>();
    /**
     * Registered at most once per fragment instance, because onCreateView only registers while
     * this is null even if the view is recreated; unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Holds whichever confirmation dialog was built last, so each dialog's button callbacks cancel
     * or dismiss it through this field rather than through a local.
     */
    private SimpleDialog simpleDialog;
    private Dialog enterPwdDialog;
    @BindView(R.id.empty_layout)
    LinearLayout layEmtpy;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.ll_item)
    LinearLayout ll_item;

    //支付相关
    private int payType = 1;//支付方式
    /**
     * Value sent to the server as "type". The pay button maps the popup's payType 1 to 2, 2 to 1
     * and 3 to 4, and the reply handling in gotoPay branches on it; for example, choosing the
     * second row sends type 1 and expects WeChat pay data back.
     */
    private int gopay_type = 1;//去支付使用的支付方式
    /**
     * Payment popup rebuilt on every seepop call; onDestroy dismisses only the most recent one.
     */
    private PopupWindow pop;
    /**
     * Created lazily by initWXAPI, then replaced in sendWXPayReq with an instance bound to the app
     * id that the server returns.
     */
    private IWXAPI msgApi;
    /**
     * Allocated only in initWXAPI; sendWXPayReq fills and sends this same object, so initWXAPI
     * must have run before a WeChat payment reply arrives.
     */
    private PayReq req;
    private WXPayData wxPayData;
    private TextView tv_pay_pop;
    private ImageView iv_zhifubao;
    private ImageView iv_weixin;
    private ImageView iv_close;
    /**
     * Raw PAY_TOPAY reply body stored by gotoPayZFB and handed unchanged to the Alipay PayTask as
     * the order string.
     */
    private String orderinfo = "";
    private LinearLayout ll_zhifubao;
    private LinearLayout ll_weixin;
    private LinearLayout ll_yue;
    private TextView tv_tv;

    private ImageView iv_yue;
    /**
     * Parsed from a successful type-4 reply only to read the order id for the success screen.
     */
    private LeBaoPaySucBean leBaoPaySucBean;
    /**
     * App id used by initWXAPI; sendWXPayReq later registers the id carried in the server reply
     * instead.
     */
    private String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the Alipay result map, and TOALIPAY re-runs
     * payV2.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int TOALIPAY = 3;
    /**
     * Stores the tab key in the arguments bundle so that onCreateView can read it back with
     * getArguments; arguments are kept when the system recreates the fragment.
     */
    public static OrderAllFragment getInstance(String type) {
        OrderAllFragment orderAllFragment = new OrderAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        orderAllFragment.setArguments(bundle);
        return orderAllFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Zero-based page index shared by refresh, load-more and broadcast reload. For example,
     * refresh sets 0, and two load-mores then request pages 1 and 2.
     */
    private int page = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container applies the layout root's layout params.
        View view = inflater.inflate(R.layout.order_one_fragment, null);
        ButterKnife.bind(this, view);
        // The host must be an AllOrderActivity, or this cast throws ClassCastException; MyToast
        // and the progress-dialog helpers used below come from it.
        activity = (AllOrderActivity) getActivity();
        type = getArguments().getString("type");
        // Listens for the order-update action and the WeChat pay success action; both arrive in
        // onReceive.
        if (broadcastReceiver == null) {
            broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(activity, new String[]{"com.leiapp.constants.update_action_order", ".action.weixinpay.succress.PayActivity"}, OrderAllFragment.this);
        }
        recyclerView.setLinearLayout();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        });
        recyclerView.setOnPullLoadMoreListener(this);
        // Must run after ButterKnife.bind and the activity cast, since initView uses the bound
        // views and the activity.
        initView();
        return view;
    }

    private void initView() {
        fragmentAllAdapter = new OrderRVAdapterNew(activity, orderInfos, type);
        // Starts loading the first page before the adapter is attached; the outcome comes back
        // through loadDataFinish.
        fragmentAllAdapter.loadData(page);
        recyclerView.setAdapter(fragmentAllAdapter);
        fragmentAllAdapter.setOnClickListener(new OrderRVAdapterNew.MyItemClickLinstener() {
            @Override
            public void OnCancleClickListener(OrderRVAdapterNew adapter, final String o_id, View view) {
                // Cancel flow: confirm, check connectivity, then call quXiaoOrder. The id string
                // must parse as a decimal int, or Integer.valueOf throws NumberFormatException.
                simpleDialog = new SimpleDialog(getContext(), "取消订单, 交易将关闭!", "再想想", "确定", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onNegBtnClick() {
                        simpleDialog.cancel();
                    }

                    @Override
                    public void onPosBtnClick() {
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                        } else {
                            int o_id1 = Integer.valueOf(o_id);
                            quXiaoOrder(o_id1);
                        }
                    }
                });
                simpleDialog.show();
            }

            @Override
            public void OnPayClickListener(OrderRVAdapterNew adapter, String orderId, String orderNo, String o_id, View view) {
                // Stores both ids for the payment flow: orderNo goes to PAY_TOPAY, and orderId
                // goes to the success screen after WeChat or Alipay payment succeeds.
                OrderAllFragment.this.orderId = orderId;
                OrderAllFragment.this.orderNo = orderNo;
                seepop();
            }

            @Override
            public void OnSureClickListener(OrderRVAdapterNew adapter, final String o_Id, View view) {
                // Confirm-receipt flow with the same confirm, network check and parse steps as
                // cancel, ending in sureOrder.
                simpleDialog = new SimpleDialog(activity, "是否已收到商品？", "未收到", "确定", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onNegBtnClick() {
                        simpleDialog.cancel();
                    }

                    @Override
                    public void onPosBtnClick() {
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                        } else {
                            int o_Id1 = Integer.valueOf(o_Id);
                            sureOrder(o_Id1);
                        }
                    }
                });
                simpleDialog.show();
            }

            @Override
            public void OnDeleteClickListener(OrderRVAdapterNew adapter, final String o_id, View view) {
                // Delete flow with the same confirm-then-request shape, ending in deleteOrder.
                simpleDialog = new SimpleDialog(getContext(), "是否删除该订单?", "再想想", "确定", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onNegBtnClick() {
                        simpleDialog.cancel();
                    }

                    @Override
                    public void onPosBtnClick() {
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                        } else {
                            int o_id1 = Integer.valueOf(o_id);
                            deleteOrder(o_id1);
                        }
                    }
                });
                simpleDialog.show();
            }

            @Override
            public void OnPingJiaClickListener(OrderRVAdapterNew adapter, String orderId, String logo, View view) {
                Intent intent = new Intent(activity, EvaluateActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("logo", logo);
                // Opens the review screen with the order id and logo under request code
                // REQUEST_EVALUATE.
                startActivityForResult(intent, REQUEST_EVALUATE);
            }

            @Override
            public void OnRemindClickListener(OrderRVAdapterNew adapter, String s, View view) {
                // Parses before the network check, so a non-numeric id throws even when the device
                // is offline.
                int o_id = Integer.valueOf(s);
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                } else {
                    remindOrder(o_id);
                }
            }

            @Override
            public void OnLogisticsClickListener(OrderRVAdapterNew adapter, String s, View view) {
                // Opens the logistics screen for the given id, always with the same two fixed
                // string arguments.
                startActivity(LogisticsActivity.createIntent(activity, s, "2", "4"));
            }

            @Override
            public void OnDrawbackClickListener(OrderRVAdapterNew adapter, String s, View view) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                } else {
                    // Passes the id through int before drawBackTips, so only a numeric id gets
                    // there; for example "0012" becomes 12 and is sent as "12".
                    int orderId = Integer.valueOf(s);
                    drawBackTips(orderId + "");
                }
            }

            @Override
            public void loadDataFinish(boolean hadData, int page) {
                // Ends the pull or load-more spinner before the views are updated, whether or not
                // data came back.
                recyclerView.setPullLoadMoreCompleted();
                fragmentAllAdapter.notifyDataSetChanged();
                if (hadData) {
                    layEmtpy.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    if (page == 0) {
                        tv_msg.setText("暂无相关订单");
                        layEmtpy.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        activity.MyToast("没有更多数据了");
                    }
                }
            }
        });
    }

    /**
     * First refund step: fetches the tip text for this order, and drawBack runs only after the
     * user confirms that text in a dialog.
     */
    private void drawBackTips(final String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        params.put("sh_type", "2");
        XUtil.Post("https://api.shop.example/Api/Api/Order_refundTips", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===申请退款时退款内容显示==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string for a missing key, so a reply without "re"
                    // takes the toast branch.
                    if (jsonObject.optString("re").equals("1")) {
                        simpleDialog = new SimpleDialog(activity, jsonObject.optString("info"), "取消", "确定", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onNegBtnClick() {
                                simpleDialog.cancel();
                            }

                            @Override
                            public void onPosBtnClick() {
                                drawBack(orderId + "");
                            }
                        });
                        simpleDialog.show();
                    } else {
                        activity.MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the user sees no message.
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

    /**
     * Second refund step. On success it sends the update action, so onReceive reloads the list
     * from page 0; the server's info text is toasted either way.
     */
    private void drawBack(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        XUtil.Post("https://api.shop.example/Api/Api/Order_refundDone", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===申请退款==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("re").equals("1")) {
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_order");
                    }
                    ToastUtils.showToast(getContext(), jsonObject.optString("info"));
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

    /**
     * Unlike the other order actions, success here only redraws the current rows and does not
     * broadcast a reload.
     */
    private void remindOrder(int orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        XUtil.Post("https://api.shop.example/Api/Api/Order_remindShipment", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("re").equals("1")) {
                        fragmentAllAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(getContext(), jsonObject.optString("info"));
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

    /**
     * Deletes by numeric id. Success sends the update broadcast, and the info text is shown on
     * success and on failure.
     */
    private void deleteOrder(int orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        XUtil.Post("https://api.shop.example/Api/Api/Order_delOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("re"))) {
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_order");
                    }
                    ToastUtils.showToast(getContext(), jsonObject.optString("info"));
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

    /**
     * Cancels by numeric id, with the same reply handling as deleteOrder.
     */
    private void quXiaoOrder(int orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        XUtil.Post("https://api.shop.example/Api/Api/Order_cancelOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtils.e("===============", "===========" + result);
                    if ("1".equals(jsonObject.optString("re"))) {
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_order");
                    }
                    ToastUtils.showToast(getContext(), jsonObject.optString("info"));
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

    /**
     * Confirms receipt by numeric id, with the same reply handling as deleteOrder.
     */
    private void sureOrder(int orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        XUtil.Post("https://api.shop.example/Api/Api/Order_confirmOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("re"))) {
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_order");
                    }
                    ToastUtils.showToast(getContext(), jsonObject.optString("info"));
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

    @Override
    public void loadDataFinished(int page) {
        LogUtils.e("=====================", "==我也会进来==");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.leiapp.constants.update_action_order")) {
            page = 0;
            fragmentAllAdapter.loadData(page);
            fragmentAllAdapter.notifyDataSetChanged();
        } else if (intent.getAction().equals(".action.weixinpay.succress.PayActivity")){
            LogUtils.e("===微信回调===ACTION_WEIXINPAY_SUCCRESS_PAYACTIVITY");
            BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_order");
            startActivity(PaySuccresssActivity.creatIntent(activity,orderId,"1"));
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        fragmentAllAdapter.loadData(page);
    }

    @Override
    public void onLoadMore() {
        page++;
        fragmentAllAdapter.loadData(page);
    }

    /**
     * Scans every installed package for the given package name and returns on the first match; a
     * null package list counts as not installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void seepop() {
        // Resets the selection to 1 each time the popup opens, so pressing pay without tapping a
        // row takes the first payment branch.
        payType = 1;
        /**弹窗*/
        //获取PopupWindow实例
        View view = LayoutInflater.from(activity).inflate(R.layout.item_pop, null);
        // Full-screen popup shown at the bottom of ll_item; outside touch is enabled so that
        // tapping outside its content dismisses it.
        pop = new PopupWindow(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        //寻找布局控件
        tv_tv = (TextView) view.findViewById(R.id.tv_tv);
        ll_zhifubao = (LinearLayout) view.findViewById(R.id.ll_zhifubao);
        ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        ll_yue = (LinearLayout) view.findViewById(R.id.ll_lebao);
        tv_pay_pop = (TextView) view.findViewById(R.id.tv_pay_pop);
        iv_zhifubao = (ImageView) view.findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
        iv_yue = (ImageView) view.findViewById(R.id.iv_lebao);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // tv_tv and the close icon both dismiss the popup without starting a payment.
        tv_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Pay button: refuses while orderNo is empty, maps payType to gopay_type, starts that
        // payment path, then dismisses the popup after whichever option runs.
        tv_pay_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(orderNo)) {
                    activity.MyToast("请先下单");
                    return;
                }
                if (payType == 1) {
                    gopay_type = 2;
                    gotoPayZFB();
                } else if (payType == 2) {
                    // initWXAPI also allocates req, which sendWXPayReq relies on; it is skipped
                    // once msgApi exists.
                    if (msgApi == null) {
                        initWXAPI();
                    }
                    Boolean isWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
                    // The server request for WeChat pay is sent only when the app check passes;
                    // otherwise the user only gets a toast.
                    if (isWXAppInstalledAndSupported) {
                        gopay_type = 1;
                        gotoPay("");
                    } else {
                        activity.MyToast("您还未安装微信,请安装后重试");
                    }
                } else if (payType == 3) {
                    gopay_type = 4;
                    // A stored flag of "1" opens password entry; any other value offers to open
                    // the screen for setting a password first.
                    if (Prefer.getInstance().getJiaoyiPwd().equals("1") || Prefer.getInstance().getJiaoyiPwd().equals("1")) {
                        enterPwdDialog = new EnterPwdDialog(activity, new EnterPwdDialog.OnEnterCompleted() {
                            @Override
                            public void OnEnterCompleted(String enterPwd) {
                                // The entered password is checked by getYzChangePwd before any
                                // payment request is sent.
                                getYzChangePwd(enterPwd);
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
                        simpleDialog = new SimpleDialog(activity, "您还未设置交易密码", "朕知道了", "去设置", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onNegBtnClick() {
                            }

                            @Override
                            public void onPosBtnClick() {
                                // Opens the password setup screen with a title and the stored
                                // phone number.
                                Intent intent = new Intent(activity, ChangeJiaoyiPwdActivity.class)
                                        .putExtra("title", "设置交易密码")
                                        .putExtra("phone",Prefer.getInstance().getPhone());
                                startActivity(intent);
                                simpleDialog.dismiss();
                            }

                        });
                        simpleDialog.show();
                    }
                }
                pop.dismiss();
            }
        });
        // Each option row marks its own icon selected, clears the other two icons and sets
        // payType, so exactly one icon shows as selected after a tap.
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_zhifubao.setBackgroundResource(R.drawable.ic_home_selected);
                iv_weixin.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_yue.setBackgroundResource(R.drawable.ic_home_unselected);
                payType = 1;
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_zhifubao.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_weixin.setBackgroundResource(R.drawable.ic_home_selected);
                iv_yue.setBackgroundResource(R.drawable.ic_home_unselected);
                payType = 2;
            }
        });
        ll_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_zhifubao.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_weixin.setBackgroundResource(R.drawable.ic_home_unselected);
                iv_yue.setBackgroundResource(R.drawable.ic_home_selected);
                payType = 3;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.showAtLocation(ll_item, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pop != null) {
            pop.dismiss();
        }
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
    }

    /**
     * 验证交易密码
     */
    private void getYzChangePwd(final String enterPwd) {
        // The password is sent Base64-encoded. When "re" is "1", the same encoded value is
        // forwarded to gotoPay, which attaches it only for gopay_type 4; any other reply only
        // shows the server's info text.
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("password", Base64Util.encodedString(enterPwd));
        XUtil.Post("https://api.shop.example/Api/Api/Ucenter_jyExchange", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==乐宝支付验证交易密码==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.optString("info");
                    if ("1".equals(jsonObject.optString("re"))) {
                        gotoPay(Base64Util.encodedString(enterPwd));
                    } else {
                        ToastUtils.showToast(activity, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Request code used when launching the review screen.
     */
    private final int REQUEST_EVALUATE = 222;
    /**
     * Set by OnPayClickListener and read when a WeChat or Alipay payment reports success; the
     * type-4 path uses the id from its reply instead.
     */
    private String orderId = "";
    private String orderNo = "";


    /**
     * 支付网络请求
     */
    private void gotoPay(String password) {
        // Shared PAY_TOPAY call for gopay_type 1 and 4. The password is attached only for type 4
        // and only when non-empty, so a type-1 call sends just token, order_no and type.
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("order_no", orderNo);
        params.put("type", gopay_type);
        if (gopay_type == 4) {
            if (!password.equals("")) {
                params.put("password", password);
            }
        }
        // Logs every parameter except token and password; HashMap iteration order is unspecified,
        // so the log order can vary.
        Set<String> set = params.keySet();
        if (set != null) {
            for (Object aSet : set) {
                // token and password are not written to the log
                if ("token".equals(aSet) || "password".equals(aSet)) {
                    continue;
                }
                Object value = params.get(aSet);
                LogUtil.e("--乐宝、微信支付参数--" + aSet + "--" + value + "\n");
            }
        }
        // The progress dialog shown here is hidden again in this request's onFinished override.
        activity.showSimpleDialog(false);
        LogUtil.e("==乐宝、微信支付===https://api.shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://api.shop.example/Api/Api/PAY_TOPAY", params, new MyCallBack<String>() {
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
                        // The reply is parsed again into WXPayData, and sendWXPayReq runs only
                        // when that parsed "re" is also "1"; the stored marker is written
                        // afterwards.
                        if (gopay_type == 1) {
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            if (wxPayData != null && wxPayData.getRe().equals("1")) {
                                LogUtils.e("==type  = CMS  =3 ==", "微信支付进来了");
                                sendWXPayReq();
                                Prefer.getInstance().setWxSUCfrom("CMS");
                            }
                        } else if (gopay_type == 4) {
                            BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_order");
                            leBaoPaySucBean = gson.fromJson(result, LeBaoPaySucBean.class);
                            startActivity(PaySuccresssActivity.creatIntent(activity,leBaoPaySucBean.getInfo().getOrder_id(),"1"));
                        }
                    } else if ("0".equals(re)) {
                        activity.MyToast(info);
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
                activity.HideSimpleDialog();
            }
        });
    }


    private void gotoPayZFB() {
        // Requests the Alipay order string with type 2. The reply body is stored as-is in
        // orderinfo and handed to payV2 without parsing.
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("order_no", orderNo);
        params.put("type", gopay_type);
        Set<String> set = params.keySet();
        if (set != null) {
            for (Object aSet : set) {
                // token is not written to the log
                if ("token".equals(aSet)) {
                    continue;
                }
                Object value = params.get(aSet);
                LogUtil.e("--支付参数w--" + aSet + "--" + value + "\n");
            }
        }
        activity.showSimpleDialog(false);
        LogUtil.e("==支付w===https://api.shop.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://api.shop.example/Api/Api/PAY_TOPAY", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Must be assigned before payV2, because payV2's worker thread reads this field.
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
                activity.HideSimpleDialog();
            }
        });
    }

    private void sendWXPayReq() {
        // Rebuilds msgApi with the app id from the reply, then copies each signed field into req.
        // The numeric timestamp becomes a string because PayReq's fields are strings.
        LogUtils.e("==微信支付===", wxPayData.toString());
        msgApi = WXAPIFactory.createWXAPI(activity, wxPayData.getInfo().getAppid());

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

    private void initWXAPI() {
        // Registers APP_ID and allocates the one PayReq that sendWXPayReq later fills.
        msgApi = WXAPIFactory.createWXAPI(activity, APP_ID);
        req = new PayReq();
        msgApi.registerApp(APP_ID);
    }

    /**
     * 支付宝支付业务
     */
    public void payV2() {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts
        // the result map to mHandler instead of touching views directly.
        Log.d("PayActivity", "payV2: orderinfo-----" + orderinfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The true argument asks the SDK to show its own loading indicator while paying.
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
     * Created without a Looper argument, so messages are handled on the thread that constructed
     * the fragment; the toasts and startActivity calls below run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SDK_PAY_FLAG: {
                    // Wraps the map the SDK returned; only resultStatus decides between the
                    // success and failure branches.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtil.e("PayActivity:" + resultInfo + "---" + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_order");
                        // Success refreshes the list through the update broadcast and opens the
                        // success screen with the orderId saved by the pay click.
                        startActivity(PaySuccresssActivity.creatIntent(activity,orderId,"1"));
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case TOALIPAY:
                    // Re-runs the Alipay flow with whatever orderinfo currently holds.
                    ALiBean.InfoBean infoBean = (ALiBean.InfoBean) msg.obj;
                    payV2();
                    break;
                default:
                    break;
            }
        }
    };
}
