/*
 * Shows the orders awaiting review and lets the user delete one. onCreateView binds the views,
 * registers a receiver for the evaluation-update action and calls initView. initView builds the
 * adapter over orderInfos and starts the first load. The adapter reports the row count back
 * through loadDataFinished, which switches between the list and the empty layout. Deleting goes
 * through a confirmation dialog, a network check and a POST; when the server accepts, the row is
 * removed from orderInfos and an order-update broadcast is sent. The receiver and onActivityResult
 * both reload the list.
 */
package com.sellavel.luckee.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.R;
import com.sellavel.luckee.adapter.FragmentFifthAdapter;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRecyclerAdapter;
import com.sellavel.luckee.bean.OrderBean;
import com.sellavel.luckee.decoration.HorizDecoration;
import com.sellavel.luckee.dialog.SimpleDialog;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：待评价
 */

public class OrderFifthFragment extends BaseFragment implements BaseRecyclerAdapter.OnDataLoadFinish ,BroadCastReceiverUtil.OnReceiveBroadcast{
    /**
     * ButterKnife.bind in onCreateView fills these three views from the inflated layout, so that
     * layout must contain recycler_View, empty_layout and tv_msg.
     */
    @BindView(R.id.recycler_View)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    LinearLayout layEmtpy;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    private FragmentFifthAdapter fragmentFifthAdapter;
    /**
     * Passed to the adapter's constructor; the delete code reads and removes entries by adapter
     * position, so it relies on this list matching the displayed rows in order.
     */
    private List<OrderBean.InfoBean> orderInfos = new ArrayList<>();
    /**
     * Kept so onCreateView can unregister a receiver from an earlier view creation before
     * registering a new one, and so onDestroy can release it.
     */
    private BroadcastReceiver broadcastReceiver;
    private BaseActivity activity;
    /**
     * Held in a field because the dialog's own button callbacks, built inside its constructor
     * call, need to reach it to cancel it.
     */
    private SimpleDialog simpleDialog;
    /**
     * onActivityResult compares against this code; a result with any other code skips that
     * method's whole body, including the super call.
     */
    private final int REQUEST_EVALUATE = 222;


    public static OrderFifthFragment getInstance() {
        return new OrderFifthFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_one_fragment, null);
        ButterKnife.bind(this, view);
        // Assumes the host activity extends BaseActivity; any other host throws ClassCastException
        // here.
        activity = (BaseActivity) getActivity();
        // onCreateView can run more than once for one fragment instance, so the old receiver is
        // removed first and the broadcast is not delivered twice.
        if (broadcastReceiver != null) {
            BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
        }
        // OrderThreeFragment sends this action after a receipt is confirmed; onReceive reloads the
        // list when it arrives.
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(activity, new String[]{
                "com.leiapp.constants.update_action_pingjia"
        }, this);
        initView();
        return view;
    }

    private void initView() {
        fragmentFifthAdapter = new FragmentFifthAdapter(activity, orderInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizDecoration(20));
        // The load listener is set before the first load starts so the row count from that load
        // reaches loadDataFinished.
        fragmentFifthAdapter.setOnDataLoadFinish(this);
        fragmentFifthAdapter.loadDataFirstTime();
        recyclerView.setAdapter(fragmentFifthAdapter);

        fragmentFifthAdapter.setOnClickListener(new FragmentFifthAdapter.MyItemClickLinstener() {
            @Override
            public void OnDeleteClickListener(FragmentFifthAdapter adapter, final int position, View view) {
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
                            // O_id is held as a string and parsed here; a non-numeric id throws
                            // NumberFormatException. position is the adapter index captured when
                            // the delete button was tapped.
                            int order_id = Integer.valueOf(orderInfos.get(position).getO_id());
                            deleteOrder(order_id,position);
                        }
                    }
                });
                simpleDialog.show();

            }

            @Override
            public void OnPingJiaClickListener(FragmentFifthAdapter adapter, int position, View view) {

            }
        });
    }

    /**
     * Posts the token and order id and expects JSON with re as the status and info as the message.
     * Only re equal to "1" changes anything; any other value leaves the list untouched and shows
     * nothing, and a malformed reply is only printed.
     */
    private void deleteOrder(int order_id, final int position) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", Prefer.getInstance().getToken());
        param.put("orderId", order_id);

        XUtil.Post("https://api.shop.example/Api/Api/Order_delOrder", param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        // The row is removed from the shared list first, then the whole adapter is
                        // refreshed.
                        orderInfos.remove(position);
                        fragmentFifthAdapter.notifyDataSetChanged();
                        // A full reload, rather than showing the empty layout directly, lets
                        // loadDataFinished decide from what the server returns.
                        if (fragmentFifthAdapter.getItemCount() == 0) {
                            //当多删完全部要刷新
                            fragmentFifthAdapter.loadDataFirstTime();
                        }
                        // This fragment registers only for the evaluation action, so this
                        // order-update broadcast is not delivered to it.
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_order");
                        ToastUtils.showToast(getContext(), info);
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


    /**
     * The list reloads only for code 222 with RESULT_OK and a non-null Intent. For example, 222
     * with RESULT_OK but null data does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EVALUATE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                fragmentFifthAdapter.loadDataFirstTime();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the activity captured in onCreateView, so the receiver registered there is released
        // even after the view is gone.
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
    }

    @Override
    public void loadDataFinished(int size) {
        // Zero rows hides the list and shows the no-orders-awaiting-review message; any other
        // count reverses both views.
        if (size == 0) {
            layEmtpy.setVisibility(View.VISIBLE);
            tv_msg.setText("暂无待评价订单~");
            recyclerView.setVisibility(View.GONE);
        } else {
            layEmtpy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Compares the action against the one registered in onCreateView before reloading the
        // list.
        if (intent.getAction().equals("com.leiapp.constants.update_action_pingjia")){
            //这里评价完成后刷新待评价页面
            fragmentFifthAdapter.loadDataFirstTime();
        }
    }
}
