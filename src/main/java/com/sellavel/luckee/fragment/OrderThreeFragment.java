/*
 * Shows orders awaiting receipt and lets the user confirm receipt of one. initView builds the
 * adapter over orderInfos, registers this fragment for load results, starts the first load and
 * installs the item handlers. Confirming goes through a dialog, a network check and a POST to the
 * confirm endpoint. When the server answers re "1", two broadcasts go out: the evaluation-update
 * action, which makes OrderFifthFragment reload, and the general order-update action.
 * loadDataFinished shows the empty layout when the row count is zero.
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
import com.sellavel.luckee.adapter.FragmentThreeAdapter;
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
 * 功能:待收货
 */

public class OrderThreeFragment extends BaseFragment implements BaseRecyclerAdapter.OnDataLoadFinish{
    @BindView(R.id.recycler_View)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    LinearLayout layEmtpy;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    private FragmentThreeAdapter fragmentThreeAdapter;
    private List<OrderBean.InfoBean> orderInfos = new ArrayList<>();
    /**
     * Cast once in onCreateView; it is the dialog's context and the context for both broadcasts,
     * so the host must extend BaseActivity.
     */
    private BaseActivity activity;
    /**
     * A field so the negative-button callback can cancel the dialog it belongs to.
     */
    private SimpleDialog dialog;


    public static OrderThreeFragment getInstance() {
        return new OrderThreeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the order list layout with OrderFourFragment and OrderFifthFragment, which
        // supplies the three bound views.
        View view = inflater.inflate(R.layout.order_one_fragment, null);
        ButterKnife.bind(this, view);
        activity = (BaseActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        fragmentThreeAdapter = new FragmentThreeAdapter(getContext(), orderInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));        recyclerView.addItemDecoration(new HorizDecoration(20));
        // Registered before the first load so its row count reaches loadDataFinished.
        fragmentThreeAdapter.setOnDataLoadFinish(this);
        fragmentThreeAdapter.loadDataFirstTime();
        recyclerView.setAdapter(fragmentThreeAdapter);

        fragmentThreeAdapter.setOnClickListener(new FragmentThreeAdapter.MyItemClickLinstener() {
            @Override
            public void OnSureClickListener(FragmentThreeAdapter adapter, final int position, View view) {
                dialog = new SimpleDialog(activity, "是否已收到商品？", "未收到", "确定", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onNegBtnClick() {
                        dialog.cancel();
                    }

                    @Override
                    public void onPosBtnClick() {
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                        } else {
                            // Reads the id from orderInfos at the tapped adapter position and
                            // parses it from a string; a non-numeric id throws
                            // NumberFormatException.
                            int order_id = Integer.valueOf(orderInfos.get(position).getO_id());
                            sureOrder(order_id,position);
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void OnLogisticsClickListener(FragmentThreeAdapter adapter, int position, View view) {
                int order_id = Integer.valueOf(orderInfos.get(position).getO_id());


            }
        });

    }

    @Override
    public void loadDataFinished(int size) {
        // Zero rows hides the list and shows the no-orders-awaiting-receipt message; any other
        // count only hides the empty layout.
        if (size == 0) {
            recyclerView.setVisibility(View.GONE);
            layEmtpy.setVisibility(View.VISIBLE);
            tv_msg.setText("暂无待收货订单~");
        } else {
            layEmtpy.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the token and order id and expects JSON whose re field decides success and whose info
     * is shown as a toast. This method never removes the confirmed row from orderInfos.
     */
    private void sureOrder(int order_id, final int position) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", Prefer.getInstance().getToken());
        param.put("orderId", order_id);
        XUtil.Post("https://api.shop.example/Api/Api/Order_confirmOrder", param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        // No row is removed here, so the count is zero only if the list was
                        // already empty; in that case a reload runs.
                        if (fragmentThreeAdapter.getItemCount() == 0) {
                            //当多删完全部要刷新
                            fragmentThreeAdapter.loadDataFirstTime();
                        }
                        // OrderFifthFragment's receiver handles this action by reloading its
                        // awaiting-review list, which is how the confirmed order can show up
                        // there.
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_pingjia");
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_action_order");
                        // The toast shows the server's info text only on success; failures show
                        // nothing.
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



}
