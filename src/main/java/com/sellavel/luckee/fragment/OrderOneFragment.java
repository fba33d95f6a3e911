/*
 * Shows unpaid orders, with checkboxes that collect orders for payment and a cancel action.
 * onCreateView inflates the unpaid-order layout, binds the views and calls initView. initView
 * builds the adapter over orderInfos, sets this fragment as its load listener, starts the first
 * load and installs the click handlers. Ticking a checkbox appends that order's number and payable
 * amount to two parallel lists. Cancelling goes through a confirmation dialog, a network check and
 * a POST; when the server answers re "1", an order-update broadcast is sent. loadDataFinished
 * switches to the empty layout when the row count is zero.
 */
package com.sellavel.luckee.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.R;
import com.sellavel.luckee.adapter.FragmentOneAdapter;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRecyclerAdapter;
import com.sellavel.luckee.bean.OrderBean;
import com.sellavel.luckee.decoration.HorizDecoration;
import com.sellavel.luckee.dialog.EnterCodeDialog;
import com.sellavel.luckee.dialog.SimpleDialog;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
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

public class OrderOneFragment extends BaseFragment implements BaseRecyclerAdapter.OnDataLoadFinish {
    @BindView(R.id.recycler_View)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    LinearLayout layEmtpy;
    @BindView(R.id.tv_msg)
    TextView tv_msg;


    private FragmentOneAdapter fragmentOneAdapter;
    private List<OrderBean.InfoBean> orderInfos = new ArrayList<>();
    /**
     * Order numbers of ticked rows, index-aligned with stringMoneyList because the checkbox
     * handler appends to both together. Entries are only ever appended in this class, so a row
     * ticked twice appears twice.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Payable amounts, as strings from getCopewith_price, in the same order as stringList.
     */
    private List<String> stringMoneyList = new ArrayList<>();
    /**
     * A field so the dialog's negative-button callback can cancel the dialog it belongs to.
     */
    private SimpleDialog dialog;
    private EnterCodeDialog enterCodeDialog;
    private BaseActivity activity;

    public static OrderOneFragment getInstance() {
        return new OrderOneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a different layout from the other order tabs, but it must still contain
        // recycler_View, empty_layout and tv_msg for the bindings above.
        View view = inflater.inflate(R.layout.order_no_pay_fragment, null);
        ButterKnife.bind(this, view);
        activity = (BaseActivity) getActivity();
        initView();
        return view;
    }


    private void initView() {
        fragmentOneAdapter = new FragmentOneAdapter(getContext(), orderInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizDecoration(20));
        // Set before the first load so its row count reaches loadDataFinished.
        fragmentOneAdapter.setOnDataLoadFinish(this);
        fragmentOneAdapter.loadDataFirstTime();
        recyclerView.setAdapter(fragmentOneAdapter);

        fragmentOneAdapter.setOnClickListener(new FragmentOneAdapter.MyItemClickLinstener() {
            @Override
            public void OnPayCkeckClickListener(FragmentOneAdapter adapter, int position, View view) {
                // Reads the checkbox state after the tap, so only a tap that leaves it ticked
                // records the row. For example, ticking row 2 appends row 2's amount and order
                // number to the ends of the two lists.
                CheckBox item_cb = (CheckBox) view.findViewById(R.id.item_cb);
                if (item_cb.isChecked()) {
                    stringMoneyList.add(adapter.getItem(position).getCopewith_price());
                    stringList.add(adapter.getItem(position).getOrder_no());
                }
            }

            @Override
            public void OnPayClickListener(FragmentOneAdapter adapter, int position, String order_total, View view) {
            }

            @Override
            public void OnCancleClickListener(FragmentOneAdapter adapter, final int position, View view) {
                dialog = new SimpleDialog(getContext(), "确定要取消该订单吗?", "再想想", "确定", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onNegBtnClick() {
                        dialog.cancel();
                    }

                    @Override
                    public void onPosBtnClick() {
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                        } else {
                            // O_id is parsed from a string here, so a non-numeric id throws
                            // NumberFormatException. position is the adapter index from the tapped
                            // row.
                            int order_id = Integer.valueOf(orderInfos.get(position).getO_id());
                            quXiaoOrder(order_id, position);
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Posts the token and order id to the cancel endpoint and parses a JSON reply with re as the
     * status and info as the message. Only re "1" acts; a malformed reply is only printed with
     * printStackTrace.
     */
    private void quXiaoOrder(int order_id, final int position) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", Prefer.getInstance().getToken());
        param.put("orderId", order_id);
        XUtil.Post("https://api.shop.example/Api/Api/Order_cancelOrder", param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    LogUtils.e("========取消订单=======",position+"======集合的长度====="+orderInfos.size());
                    if ("1".equals(re)) {
                        // orderInfos is not changed in this method, so the empty layout is shown
                        // here only if the list was already empty when the reply arrived.
                        if (orderInfos.size() == 0) {
                            layEmtpy.setVisibility(View.VISIBLE);
                            tv_msg.setText("暂无待付款订单~");
                            recyclerView.setVisibility(View.GONE);
                        }
                        // OrderFifthFragment and OrderThreeFragment send this same action too;
                        // none of the fragments here registers for it.
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_order");

                        // info is the server's own message, shown as given.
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


    @Override
    public void loadDataFinished(int size) {
        // Zero rows shows the no-unpaid-orders message and hides the list; otherwise only the
        // empty layout is hidden.
        if (size == 0) {
            layEmtpy.setVisibility(View.VISIBLE);
            tv_msg.setText("暂无待付款订单~");
            recyclerView.setVisibility(View.GONE);
        } else {
            layEmtpy.setVisibility(View.GONE);
        }
    }


}
