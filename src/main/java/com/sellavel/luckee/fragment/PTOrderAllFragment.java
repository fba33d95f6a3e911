/*
 * Shows a paged list of orders filtered by the "type" argument and handles each row's actions:
 * cancel, pay, confirm receipt, delete, evaluate, remind shipment, logistics and refund.
 * FragmentPTAllAdapter fills the shared orderInfos list through loadData(page) and reports back
 * through loadDataFinish, which switches between the list and the empty view. Cancel, confirm,
 * delete, refund and the password payment send the update_action_orderPT broadcast on success, and
 * this same fragment receives it to reload from page 0. Paying opens a bottom popup that remembers
 * the chosen order, then posts to PAY_TOPAY and either hands the reply to the Alipay SDK on a
 * worker thread, hands it to the WeChat SDK, or finishes directly after a trade-password check.
 */
package com.sellavel.luckee.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.EvaluateActivity;
import com.sellavel.luckee.activity.LogisticsActivity;
import com.sellavel.luckee.activity.PTAllOrderActivity;
import com.sellavel.luckee.activity.PaySuccresssActivity;
import com.sellavel.luckee.activity.alipay.ALiBean;
import com.sellavel.luckee.activity.alipay.PayResult;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.adapter.FragmentPTAllAdapter;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRecyclerAdapter;
import com.sellavel.luckee.base.LeBaoPaySucBean;
import com.sellavel.luckee.bean.OrderBean;
import com.sellavel.luckee.bean.WXPayData;
import com.sellavel.luckee.decoration.HorizDecoration;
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
 * 全部订单页面
 */

public class PTOrderAllFragment extends BaseFragment implements BaseRecyclerAdapter.OnDataLoadFinish, BroadCastReceiverUtil.OnReceiveBroadcast, PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Value of msg.what posted by payV2's worker thread, so mHandler knows that msg.obj is the
     * result map returned by PayTask.payV2.
     */
    private static final int SDK_PAY_FLAG = 1;
    private PTAllOrderActivity activity;
    private FragmentPTAllAdapter fragmentAllAdapter;
    /**
     * Shared with the adapter, which fills it as pages load; the positions passed to the click
     * callbacks index straight into this list, so it must stay in step with what the adapter
     * shows.
     */
    private List<OrderBean.InfoBean> orderInfos = new ArrayList<>();
    /**
     * Read from the fragment arguments in onCreateView and passed on to the adapter, which decides
     * which orders to request.
     */
    private String type;
    @BindView(R.id.recycler_View)
    PullLoadMoreRecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    LinearLayout layEmtpy;
    @BindView(R.id.tv_msg)
    TextView tv_msg;


    /**
     * Registered in onCreateView and unregistered in onDestroy; kept in a field so a second
     * onCreateView can unregister the previous receiver first.
     */
    private BroadcastReceiver broadcastReceiver;
    private PopupWindow pop;
    //支付方式  缺省为支付宝
    private int payType = 1;
    /**
     * Also takes the value 4 for the password-protected option; it is sent as the "type" parameter
     * of PAY_TOPAY and decides how gotoPay reads the reply.
     */
    private int gopay_type = 1;//1-微信支付，2-支付宝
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
     * Holds the whole raw PAY_TOPAY response body, which payV2 passes unchanged to PayTask as the
     * order string.
     */
    private String orderinfo = "";//支付宝支付拼接信息
    //乐宝支付结果
    private LeBaoPaySucBean leBaoPaySucBean;
    @BindView(R.id.ll_item)
    LinearLayout ll_item;

    //微信支付
    private WXPayData wxPayData;
    /**
     * Used only by initWXAPI for the first registration; sendWXPayReq later replaces msgApi with
     * one built from the appid returned by the server.
     */
    private String APP_ID = "YOUR_WECHAT_APP_ID"; //APPID
    /**
     * Also used by the pay button's isWXAppInstalled check, so it must be created before the popup
     * can be used.
     */
    private IWXAPI msgApi;
    /**
     * One PayReq reused for every WeChat payment; sendWXPayReq overwrites all of its fields each
     * time, and it is null until initWXAPI runs.
     */
    private PayReq req;
    /**
     * Request code used when starting EvaluateActivity for a result.
     */
    private final int REQUEST_EVALUATE = 222;
    /**
     * Held in a field so the dialog's own cancel button can dismiss it; each new dialog replaces
     * the previous reference.
     */
    private Dialog enterPwdDialog;
    /**
     * Every confirmation dialog in this fragment reuses this field, so its button callbacks always
     * act on the most recently created dialog.
     */
    private SimpleDialog simpleDialog;

    /**
     * Stores the order type in the arguments Bundle, which onCreateView reads back; creating the
     * fragment with a bare constructor would leave getArguments() null and make onCreateView
     * throw.
     */
    public static PTOrderAllFragment getInstance(String type) {
        PTOrderAllFragment fragment = new PTOrderAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied
        // against the container.
        View view = inflater.inflate(R.layout.order_one_fragment, null);
        ButterKnife.bind(this, view);

        // The host must be a PTAllOrderActivity, otherwise this cast throws; MyToast,
        // showSimpleDialog and HideSimpleDialog are called on it throughout.
        activity = (PTAllOrderActivity) getActivity();
        // Must run before any WeChat payment, because it creates the reused req object and the
        // msgApi used by the installed-app check.
        initWXAPI();
        type = getArguments().getString("type");
        //注册广播
        if (broadcastReceiver != null) {
            BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
        }
        // Listens for the list-refresh action and the WeChat-success action, and both are
        // dispatched to onReceive through this fragment.
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(activity, new String[]{"com.leiapp.constants.update_action_orderPT", ".action.weixinpay.succress.PayActivity"}, this);

        recyclerView.setLinearLayout();
        // Adds spacing between order cards.
        recyclerView.addItemDecoration(new HorizDecoration(20));

        // Creates the adapter and starts loading page 0 before the pull listener is attached.
        initView();
        recyclerView.setOnPullLoadMoreListener(this);
        return view;
    }




    /**
     * Zero-based page index shared by the first load, refresh, load-more and the broadcast reload;
     * the adapter hands it back as p in loadDataFinish.
     */
    private int page = 0;

    private void initView() {
        // The adapter receives the same orderInfos list this fragment reads positions from, so
        // both see the same rows.
        fragmentAllAdapter = new FragmentPTAllAdapter(activity, orderInfos, type);
        //进来先加载数据
        fragmentAllAdapter.loadData(page);
        // The first loadData call above has already been issued, so results may arrive before or
        // after the adapter is attached.
        recyclerView.setAdapter(fragmentAllAdapter);
        fragmentAllAdapter.setOnClickListener(new FragmentPTAllAdapter.MyItemClickLinstener() {
            @Override
            public void OnCancleClickListener(FragmentPTAllAdapter adapter, final int position, View view) {
                // Cancel asks for confirmation first; position is final so the dialog callback can
                // look up the order after the click handler has returned.
                simpleDialog = new SimpleDialog(getContext(), "取消订单, 交易将关闭!", "再想想", "确定", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onNegBtnClick() {
                        simpleDialog.cancel();
                    }

                    @Override
                    public void onPosBtnClick() {
                        // Only the cancel action checks connectivity before posting; the other row
                        // actions post directly.
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                        } else {
                            // O_id is held as a String and parsed here, so a non-numeric id throws
                            // NumberFormatException before any request is made.
                            int orderId = Integer.valueOf(orderInfos.get(position).getO_id());
                            //订单id
                            quXiaoOrder(orderId, position);
                        }
                    }
                });
                simpleDialog.show();
            }

            @Override
            public void OnPayClickListener(FragmentPTAllAdapter adapter, final int position, String type, View view) {
                //获取当前订单的id
                orderId = orderInfos.get(position).getO_id();
                orderNo = orderInfos.get(position).getOrder_no();
                // seepop reads orderId and orderNo from these fields, and they keep their values
                // after the popup closes, so later payment callbacks and the WeChat broadcast
                // refer to the last order whose pay button was tapped.
                seepop();
            }

            @Override
            public void OnSureClickListener(FragmentPTAllAdapter adapter, final int position, View view) {
                // Confirming receipt uses the same confirm-then-post pattern as cancel, but skips
                // the network check.
                simpleDialog = new SimpleDialog(activity, "是否已收到商品？", "未收到", "确定", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onNegBtnClick() {
                        simpleDialog.cancel();
                    }

                    @Override
                    public void onPosBtnClick() {
                        // Parsed at confirmation time from the current list, so a reload between
                        // click and confirm could change which order the position points to.
                        int orderId = Integer.valueOf(orderInfos.get(position).getO_id());
                        sureOrder(orderId, position);
                    }
                });
                simpleDialog.show();
            }

            @Override
            public void OnDeleteClickListener(FragmentPTAllAdapter adapter, final int position, View view) {
                // Delete asks for confirmation, then posts the numeric order id; the list refresh
                // comes from the broadcast sent on success.
                simpleDialog = new SimpleDialog(getContext(), "是否删除该订单?", "再想想", "确定", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onNegBtnClick() {
                        simpleDialog.cancel();
                    }

                    @Override
                    public void onPosBtnClick() {
                        int orderId = Integer.valueOf(orderInfos.get(position).getO_id());
                        //订单id
                        deleteOrder(orderId, position);
                    }
                });
                simpleDialog.show();
            }

            @Override
            public void OnPingJiaClickListener(FragmentPTAllAdapter adapter, int position, View view) {
                // Opens the evaluation screen with the order id and, only when the order has at
                // least one item, the picture of its first item.
                Intent intent = new Intent(activity, EvaluateActivity.class);
                intent.putExtra("orderId", orderInfos.get(position).getO_id());
                if (orderInfos.get(position).getGoods().size() > 0) {
                    intent.putExtra("logo", orderInfos.get(position).getGoods().get(0).getGoods_pic());
                }
                startActivityForResult(intent, REQUEST_EVALUATE);
            }

            @Override
            public void OnRemindClickListener(FragmentPTAllAdapter adapter, int position, View view) {
                // Remind shipment goes straight to the server without a confirmation dialog.
                int orderId = Integer.valueOf(orderInfos.get(position).getO_id());
                remindOrder(orderId, position);
            }

            @Override
            public void OnLogisticsClickListener(FragmentPTAllAdapter adapter, int position, View view) {
                int orderId = Integer.valueOf(orderInfos.get(position).getO_id());
                String order_no = orderInfos.get(position).getOrder_no();
                // Opens the logistics screen with the order number and two fixed string arguments,
                // "2" and "4".
                startActivity(LogisticsActivity.createIntent(activity, order_no, "2", "4"));
            }

            @Override
            public void OnDrawbackClickListener(FragmentPTAllAdapter adapter, int position, View view) {
                int orderId = Integer.valueOf(orderInfos.get(position).getO_id());
                // A refund starts by fetching the server's tip text; the actual refund request is
                // sent only after the user confirms that text.
                drawBackTips(orderId + "");
            }

            @Override
            public void loadDataFinish(boolean hasData, int p) {
                // Ends the pull or load-more spinner whatever the outcome.
                recyclerView.setPullLoadMoreCompleted();
                fragmentAllAdapter.notifyDataSetChanged();
                if (hasData) {//有数据时显示列表
                    layEmtpy.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    //第一次 没有数据 子订单父订单信息都为空
                    if(p ==0){
                        // Shown only when page 0 is empty, so an empty list never sits behind the
                        // "no orders" message.
                        tv_msg.setText("暂无相关订单");
                        layEmtpy.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else{
                        // A later page with no rows leaves the list as it is and only tells the
                        // user there is no more data.
                        activity.MyToast("没有更多数据了");
                    }
                }
            }
        });
    }


    /**
     * 显示退款提示内容
     *
     * @param orderId
     */
    private void drawBackTips(final String orderId) {
        // Asks the server for the refund tip text with sh_type "2"; re "1" shows that text in a
        // confirm dialog whose positive button calls drawBack, and any other re only toasts the
        // info text.
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        params.put("sh_type", "2");
        XUtil.Post("https://api.example/Api/Api/Order_refundTips", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===申请退款时退款内容显示==", result);
                try {
                    JSONObject jsonObjectMsg = new JSONObject(result);
                    // optString returns "" for a missing key, so a reply without "re" falls into
                    // the toast branch instead of throwing.
                    if (jsonObjectMsg.optString("re").equals("1")) {
                        simpleDialog = new SimpleDialog(activity, jsonObjectMsg.optString("info"), "取消", "确定", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onNegBtnClick() {
                                simpleDialog.cancel();
                            }

                            @Override
                            public void onPosBtnClick() {
                                // The order id is captured as a final String so the dialog
                                // callback can send it after this response handler has returned.
                                drawBack("" + orderId);
                            }
                        });
                        simpleDialog.show();
                    } else {
                        activity.MyToast(jsonObjectMsg.optString("info"));

                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and the user sees no message.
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
     * 申请退款
     *
     * @param orderId
     */
    private void drawBack(String orderId) {
        // Sends the refund request; on re "1" it broadcasts the list refresh, and the server's
        // info text is toasted whatever the outcome.
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        XUtil.Post("https://api.example/Api/Api/Order_refundDone", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===申请退款==", result);
                try {
                    JSONObject jsonObjectMsg = new JSONObject(result);
                    if (jsonObjectMsg.optString("re").equals("1")) {
                        // The broadcast comes back to onReceive, which reloads from page 0 so the
                        // refunded order shows its new state.
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_orderPT");
                    }
                    ToastUtils.showToast(getContext(), jsonObjectMsg.optString("info"));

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
     * Unlike the other row actions, a successful reminder sends no refresh broadcast; it only
     * redraws the rows already loaded.
     */
    private void remindOrder(int orderId, final int p) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        XUtil.Post("https://api.example/Api/Api/Order_remindShipment", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObjectMsg = new JSONObject(result);
                    if (jsonObjectMsg.optString("re").equals("1")) {
                        // Only redraws the current rows; no new data is requested from the server.
                        fragmentAllAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(getContext(), jsonObjectMsg.optString("info"));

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
     * Deletes the order on the server; the row is not removed locally, but reappears or disappears
     * on the broadcast-driven reload from page 0.
     */
    private void deleteOrder(int orderId, final int p) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);

        XUtil.Post("https://api.example/Api/Api/Order_delOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObjectMsg = new JSONObject(result);
                    if ("1".equals(jsonObjectMsg.optString("re"))) {
                        // Refreshing through the broadcast keeps the list in line with the server
                        // instead of removing the row by position.
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_orderPT");
                    }
                    ToastUtils.showToast(getContext(), jsonObjectMsg.optString("info"));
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
     * 确认订单
     */
    private void sureOrder(int orderId, final int p) {
        // Confirms receipt on the server; on re "1" the list is reloaded through the refresh
        // broadcast and the info text is always toasted.
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);

        XUtil.Post("https://api.example/Api/Api/Order_confirmOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObjectMsg = new JSONObject(result);
                    if ("1".equals(jsonObjectMsg.optString("re"))) {
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_orderPT");
                    }
                    ToastUtils.showToast(getContext(), jsonObjectMsg.optString("info"));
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
    //取消订单
    private void quXiaoOrder(int orderId, final int p) {
        // Cancels the order on the server and, on re "1", triggers the same broadcast reload as
        // delete and confirm.
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        XUtil.Post("https://api.example/Api/Api/Order_cancelOrder", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObjectMsg = new JSONObject(result);
                    // Logs the whole cancel response for debugging.
                    LogUtils.e("===============","==========="+ result);
                    if ("1".equals(jsonObjectMsg.optString("re"))) {
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_orderPT");
                    }
                    ToastUtils.showToast(getContext(), jsonObjectMsg.optString("info"));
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
    public void onReceive(Context context, Intent intent) {
        // The refresh action resets page to 0 and reloads the first page, so after any order
        // change the list restarts from the top.
        if (intent.getAction().equals("com.leiapp.constants.update_action_orderPT")) {
            page = 0;
            fragmentAllAdapter.loadData(page);
            // Redraws at once with whatever orderInfos holds, before the new page arrives.
            fragmentAllAdapter.notifyDataSetChanged();
        } else if (intent.getAction().equals(".action.weixinpay.succress.PayActivity")) {
            LogUtils.e("===微信回调===ACTION_WEIXINPAY_SUCCRESS_PAYACTIVITY");
            // The WeChat success action first re-broadcasts the refresh action, which arrives back
            // in this method's first branch.
            BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_orderPT");
            // Uses the orderId field set by the last pay click, since the broadcast carries no
            // order id that is read here.
            startActivity(PaySuccresssActivity.creatIntent(activity, orderId,"1"));
        }
    }

    /**
     * Does nothing; the list state is handled by loadDataFinish in the item listener.
     */
    @Override
    public void loadDataFinished(int resultCount) {

    }


    /**
     * 刷新数据
     */

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from the first page.
        page = 0;
        fragmentAllAdapter.loadData(page);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request, so the first load-more after page 0 asks for
        // page 1.
        page++;
        fragmentAllAdapter.loadData(page);
    }

    //订单id
    private String orderId = "";
    /**
     * Empty until a pay button is tapped; the popup's pay button refuses to pay while it is still
     * empty.
     */
    private String orderNo = "";

    /**
     * Builds a new popup on every call, binds its views and shows it; every click handler inside
     * reads and writes the payType and gopay_type fields.
     */
    private void seepop() {
        // Reset on every popup so each payment starts with option 1 selected, whatever was chosen
        // last time.
        payType = 1;
        View v = LayoutInflater.from(activity).inflate(R.layout.item_pop, null);
        // Fills the whole screen and closes on an outside touch.
        pop = new PopupWindow(v);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        tv_tv = (TextView) v.findViewById(R.id.tv_tv);
        ll_zhifubao = (LinearLayout) v.findViewById(R.id.ll_zhifubao);
        ll_weixin = (LinearLayout) v.findViewById(R.id.ll_weixin);
        ll_yue = (LinearLayout) v.findViewById(R.id.ll_lebao);
        tv_pay_pop = (TextView) v.findViewById(R.id.tv_pay_pop);
        iv_zhifubao = (ImageView) v.findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView) v.findViewById(R.id.iv_weixin);
        iv_yue = (ImageView) v.findViewById(R.id.iv_lebao);
        iv_close = (ImageView) v.findViewById(R.id.iv_close);
        // Tapping tv_tv only closes the popup without paying.
        tv_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Maps the popup choice to the server's type code: payType 1 sends gopay_type 2 to the
        // Alipay path, 2 sends 1 to the WeChat path, and 3 sends 4 to the password path.
        tv_pay_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops before any request when no order number has been recorded; the popup stays
                // open in that case.
                if (TextUtils.isEmpty(orderNo)) {
                    activity.MyToast("请先下单");
                    return;
                }
                if (payType == 1) {//支付宝支付
                    gopay_type = 2;
                    gotoPayZFB();
                } else if (payType == 2) {//微信支付
                    // Checked before the request, so no PAY_TOPAY call is made when WeChat is
                    // missing.
                    if (msgApi.isWXAppInstalled()) {
                        gopay_type = 1;
                        gotoPay("");
                    } else {
                        activity.MyToast("您还未安装微信,请安装后重试");
                    }
                } else if (payType == 3) {//乐宝支付
                    gopay_type = 4;
                    // A stored value of "1" means a trade password exists, so a password dialog
                    // opens; any other value offers to open ChangeJiaoyiPwdActivity to set one.
                    if (Prefer.getInstance().getJiaoyiPwd().equals("1") ||
                            Prefer.getInstance().getJiaoyiPwd().equals("1")) {//已设置  输入密码
                        // The entered password is verified on the server by getYzChangePwd before
                        // any payment request is sent.
                        enterPwdDialog = new EnterPwdDialog(activity, new EnterPwdDialog.OnEnterCompleted() {
                            @Override
                            public void OnEnterCompleted(String entePwd) {
                                getYzChangePwd(entePwd);//验证交易密码
                            }
                        }, new EnterPwdDialog.OnButtonClick() {
                            @Override
                            public void onCancleBtnClick() {
                                enterPwdDialog.dismiss();
                            }
                        });
                        enterPwdDialog.setCanceledOnTouchOutside(true);
                        enterPwdDialog.show();
                    } else {//未设置 去设置交易密码
                        simpleDialog = new SimpleDialog(activity, "您还未设置交易密码", "朕知道了", "去设置", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onPosBtnClick() {
                                // Passes a title and the stored phone number to the screen where
                                // the password is set.
                                Intent intent = new Intent(activity, ChangeJiaoyiPwdActivity.class).putExtra("title", "设置交易密码").putExtra("phone", Prefer.getInstance().getPhone());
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
                // Reached on every payment choice, including the WeChat-not-installed case, so the
                // popup closes while the dialogs or requests started above carry on.
                pop.dismiss();
            }
        });

        // Each option row shows its own icon as selected, clears the other two and records its
        // payType.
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
        // The close icon only dismisses the popup; orderId and orderNo keep their values.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });


        // Anchored to ll_item at the bottom, so ll_item must be bound before a pay button can be
        // tapped.
        pop.showAtLocation(ll_item, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 销毁该界面
     */
    @Override
    public void onDestroy() {
        // Dismissing the popup here keeps it from outliving the fragment's window.
        super.onDestroy();
        if (pop != null) {
            pop.dismiss();
        }
        // Unregisters the receiver so refresh or WeChat broadcasts no longer reach this fragment
        // once it is destroyed.
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
    }

    /**
     * 验证交易密码，通过后发起乐宝支付
     */
    private void getYzChangePwd(final String entePwd) {
        // Sends the trade password Base64-encoded; on re "1" it calls gotoPay with the encoded
        // password, and otherwise it only toasts the server's info text.
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("password", Base64Util.encodedString(entePwd));
        XUtil.Post("https://api.example/Api/Api/Ucenter_jyExchange", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==乐宝支付验证交易密码==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.optString("info");
                    if ("1".equals(jsonObject.optString("re"))) {
                        // The same encoded form is sent again as the payment password, so the
                        // password is never sent in plain text by either request.
                        gotoPay(Base64Util.encodedString(entePwd));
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
     * Handles the WeChat type (1) and the password type (4), both of which post to PAY_TOPAY with
     * the order number and type.
     */
    private void gotoPay(String pwd) {//微信或者 乐宝支付
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("order_no", orderNo);
        params.put("type", gopay_type);
        // The password parameter is added only for type 4 and only when it is non-empty; the
        // WeChat path passes "".
        if (gopay_type == 4) {
            if(!pwd.equals("")){
                params.put("password", pwd);
            }
        }
        // Logs each request parameter and writes "***" in place of the token and the password
        // values.
        Set<String> strings = params.keySet();
        if (strings != null) {
            for (Object string : strings) {
                Object o = params.get(string);
                if ("token".equals(string) || "password".equals(string)) {
                    o = "***";
                }
                LogUtil.e("--乐宝、微信支付参数--" + string + "--" + o + "\n");
            }
        }
        // A blocking progress dialog is shown here and hidden in onFinished, which the callback
        // runs after both success and error.
        activity.showSimpleDialog(false);
        LogUtil.e("==乐宝、微信支付===" + "https://api.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://api.example/Api/Api/PAY_TOPAY", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==乐宝、微信支付结果===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");

                    // Only re "1" proceeds; re "0" toasts the info text, and any other value is
                    // ignored without a message.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        if (gopay_type == 1) {//微信支付
                            // For WeChat the whole reply is parsed again into WXPayData, whose
                            // info object carries the prepay fields that sendWXPayReq copies into
                            // req.
                            wxPayData = gson.fromJson(result, WXPayData.class);
                            if (wxPayData != null && wxPayData.getRe().equals("1")) {
                                //发起支付
                                LogUtils.e("==type  = CMS  =3 ==", "微信支付进来了");
                                sendWXPayReq();
                                // Stores "CMS" as the WeChat success source after the request is
                                // handed to WeChat.
                                Prefer.getInstance().setWxSUCfrom("CMS");
                            }
                        } else if (gopay_type == 4) {
                            // For the password type the payment is finished on the server, so the
                            // list is refreshed and the success screen opens with the order id
                            // from the reply.
                            BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_orderPT");
                            //乐宝支付成功
                            leBaoPaySucBean = gson.fromJson(result, LeBaoPaySucBean.class);
                            startActivity(PaySuccresssActivity.creatIntent(activity, leBaoPaySucBean.getInfo().getOrder_id(), "1"));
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


    /**
     * Value of msg.what for the second case in mHandler, which starts payV2 again.
     */
    private static final int TOALIPAY = 3;


    /**
     * Posts PAY_TOPAY with type 2; only the token is masked in the log, since no password is sent
     * on this path.
     */
    private void gotoPayZFB() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("order_no", orderNo);
        params.put("type", gopay_type);
        Set<String> strings = params.keySet();
        if (strings != null) {
            for (Object string : strings) {
                Object o = params.get(string);
                if ("token".equals(string)) {
                    o = "***";
                }
                LogUtil.e("--支付参数w--" + string + "--" + o + "\n");
            }
        }
        activity.showSimpleDialog(false);
        LogUtil.e("==支付w===" + "https://api.example/Api/Api/PAY_TOPAY");
        XUtil.Post("https://api.example/Api/Api/PAY_TOPAY", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The body is stored without checking "re", so whatever the server returns becomes
                // the order string handed to the Alipay SDK.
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


    /**
     * Replaces msgApi with an instance built from the appid in the server reply and registers it,
     * then copies the prepay fields into the reused req; req must already exist from initWXAPI.
     */
    private void sendWXPayReq() {
        LogUtils.e("==微信支付===", wxPayData.toString());
        msgApi = WXAPIFactory.createWXAPI(activity, wxPayData.getInfo().getAppid());
        msgApi.registerApp(wxPayData.getInfo().getAppid());
        req.appId = wxPayData.getInfo().getAppid();
        req.partnerId = wxPayData.getInfo().getPartnerid();
        req.prepayId = wxPayData.getInfo().getPrepayid();
        req.nonceStr = wxPayData.getInfo().getNoncestr();
        // The timestamp is turned into a String because PayReq.timeStamp is a String field.
        req.timeStamp = String.valueOf(wxPayData.getInfo().getTimestamp());
        req.packageValue = wxPayData.getInfo().getPackageX();
        req.sign = wxPayData.getInfo().getSign();
        // sendReq only hands the request to WeChat; this fragment reacts to a successful payment
        // through the weixinpay action in onReceive.
        msgApi.sendReq(req);
    }

    /**
     * Sets up the WeChat API once per view creation with the fixed APP_ID and creates the PayReq
     * that every later WeChat payment reuses.
     */
    private void initWXAPI() {
        //1初始化IWXAPI接口
        msgApi = WXAPIFactory.createWXAPI(activity, APP_ID);//APP_ID是自己定义的一个常量，自己的AppId
        //2  创建支付请求
        req = new PayReq();
        //3将APP_ID注册到IWXAPI接口中
        msgApi.registerApp(APP_ID);
    }

    /**
     * 支付宝支付
     */
    public void payV2() {
        // Logs the raw order string before it is passed to the SDK.
        Log.d("PayActivity", "payV2: orderinfo-----" + orderinfo);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the user finishes in the Alipay UI, so this runs on a
                // new worker thread and never on the main thread.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderinfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map is passed to mHandler so that toasts and activity starts happen
                // on the handler's thread rather than the worker thread.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // A new thread is started for each payment attempt.
        payThread.start();
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the fragment, which is where handleMessage shows toasts and starts activities.
     */
    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new android.os.Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {


                    // PayResult wraps the raw map from PayTask and exposes its result text and its
                    // status code.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.e("PayActivity:" + resultInfo + "---" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the list is reloaded through the refresh broadcast, and the
                        // success screen opens with the orderId field from the last pay click.
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_orderPT");
                        startActivity(PaySuccresssActivity.creatIntent(activity, orderId,"1"));
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败

                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                case TOALIPAY:
                    // A TOALIPAY message starts the Alipay SDK again with whatever orderinfo
                    // currently holds.
                    ALiBean.InfoBean infoBean = (ALiBean.InfoBean) msg.obj;
                    payV2();
                default:
                    break;
            }
        }
    };


}
