/*
 * Shows the current user's orders awaiting shipment in a RecyclerView and handles two per-order
 * button actions from the adapter: reminding the seller to ship and requesting a refund. The order
 * list is shared between this fragment and FragmentTwoAdapter, which loads it and reports the row
 * count back through loadDataFinished to switch the empty view on or off. A refund takes two
 * sequential POSTs: drawBackTips fetches a prompt text and shows it in a confirm dialog, and only
 * the dialog's confirm button calls drawBack, which on success reloads the list from the first
 * page. Every request sends the stored login token and treats a "re" value of "1" in the reply as
 * success.
 */
package com.sellavel.luckee.fragment;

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
import com.sellavel.luckee.adapter.FragmentTwoAdapter;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRecyclerAdapter;
import com.sellavel.luckee.bean.OrderBean;
import com.sellavel.luckee.decoration.HorizDecoration;
import com.sellavel.luckee.dialog.SimpleDialog;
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

//订单==待发货
public class OrderTwoFragment extends BaseFragment implements BaseRecyclerAdapter.OnDataLoadFinish {

    @BindView(R.id.empty_layout)
    LinearLayout layEmtpy;
    @BindView(R.id.recycler_View)
    RecyclerView recyclerView;
    /**
     * Receives the empty-state message when loadDataFinished reports zero rows.
     */
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    /**
     * Cast from the host in onCreateView, so a host that is not a BaseActivity makes that cast
     * throw ClassCastException; used to build the refund dialog and to toast failed tip requests.
     */
    private BaseActivity activity;
    /**
     * The same list instance is handed to the adapter, so the positions passed to the click
     * callbacks index straight into it to find each order's id.
     */
    private List<OrderBean.InfoBean> orderInfos = new ArrayList<>();
    private FragmentTwoAdapter fragmentTwoAdapter;
    /**
     * Kept as a field so the dialog's cancel callback, which is created before the constructor
     * returns, can still reach the dialog and close it.
     */
    private SimpleDialog simpleDialog;

    public static OrderTwoFragment getInstance() {
        OrderTwoFragment orderTwoFragment = new OrderTwoFragment();
        return orderTwoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the order_one_fragment layout, which must contain the empty_layout, recycler_View
        // and tv_msg views bound above.
        View view = inflater.inflate(R.layout.order_one_fragment, null);
        // Binding must happen before initView, which reads recyclerView and the other bound views.
        ButterKnife.bind(this, view);
        activity = (BaseActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        //设置适配器
        fragmentTwoAdapter = new FragmentTwoAdapter(getContext(), orderInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizDecoration(20));
        // Registering the callback before the first load lets the adapter report the row count to
        // loadDataFinished for that load.
        fragmentTwoAdapter.setOnDataLoadFinish(this);
        fragmentTwoAdapter.loadDataFirstTime();

        recyclerView.setAdapter(fragmentTwoAdapter);
        fragmentTwoAdapter.setOnClickListener(new FragmentTwoAdapter.MyItemClickLinstener() {
            @Override
            public void OnRemindClickListener(FragmentTwoAdapter fragmentTypeAdapter, int position, View v) {
                // Reminding skips the network check that the refund path performs and sends the
                // request directly.
                int o_id = Integer.valueOf(orderInfos.get(position).getO_id());
                remindOrder(o_id);
            }

            @Override
            public void OnDrawbackClickListener(FragmentTwoAdapter fragmentTypeAdapter, int position, View v) {
                //申请退款
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                } else {
                    int o_id = Integer.valueOf(orderInfos.get(position).getO_id());
                    // The id goes through int and back to text because drawBackTips and drawBack
                    // send it as a String.
                    drawBackTips(o_id + "", position);
                }
            }
        });
    }

    //申请退款Tips
    private void drawBackTips(final String orderId, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        // sh_type is always sent as the fixed value "2" to the tips endpoint.
        params.put("sh_type", "2");
        XUtil.Post("https://shop-api.example/Api/Api/Order_refundTips", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===申请退款时退款内容显示==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // On "1" the server's info text becomes the dialog message; any other status
                    // shows that info text as a toast and no dialog appears.
                    if (object.optString("re").equals("1")) {
                        simpleDialog = new SimpleDialog(activity, object.optString("info"), "取消", "确定", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onNegBtnClick() {
                                simpleDialog.cancel();
                            }

                            @Override
                            public void onPosBtnClick() {
                                // This confirm button is the only path that reaches the refund
                                // request itself.
                                drawBack(orderId + "", position);
                            }

                        });
                        simpleDialog.show();
                    } else {
                        activity.MyToast(object.optString("info"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed to the log, so the user gets
                    // no feedback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
            }
        });
    }

    //申请退款
    private void drawBack(String orderId, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("orderId", orderId);
        XUtil.Post("https://shop-api.example/Api/Api/Order_refundDone", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===申请退款==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optString("re").equals("1")) {
                        // On success the adapter reloads from the first page and the server's
                        // message is toasted; a reply other than "1" shows nothing.
                        fragmentTwoAdapter.loadDataFirstTime();
                        ToastUtils.showToast(getContext(), object.optString("info"));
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
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
            }
        });
    }

    //提醒发货
    private void remindOrder(int orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        // The id is sent as an int here, unlike the refund calls, which send it as text.
        params.put("orderId", orderId);
        XUtil.Post("https://shop-api.example/Api/Api/Order_remindShipment", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a "1" reply produces feedback; other statuses and errors show nothing
                    // to the user.
                    if ("1".equals(object.optString("re"))) {
                        ToastUtils.showToast(getContext(), object.optString("info"));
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
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
            }
        });
    }

    @Override
    public void loadDataFinished(int size) {
        // A size of 0 swaps the list for the empty layout with the pending-shipment message; any
        // other size only hides the empty layout.
        if (size == 0) {
            layEmtpy.setVisibility(View.VISIBLE);
            tv_msg.setText("暂无待发货订单~");
            recyclerView.setVisibility(View.GONE);
        } else {
            layEmtpy.setVisibility(View.GONE);
        }
    }
}
