/*
 * Shows an order list filled by FragmentFourAdapter, with an empty-state message. onCreateView
 * inflates the shared order list layout, binds the views and calls initView. initView attaches the
 * adapter, registers this fragment as its load listener and starts the first load.
 * loadDataFinished then chooses between the list and the empty layout. There are no item actions
 * and no broadcast receiver, so the list loads only when the view is created.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.R;
import com.sellavel.luckee.adapter.FragmentFourAdapter;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRecyclerAdapter;
import com.sellavel.luckee.bean.OrderBean;
import com.sellavel.luckee.decoration.HorizDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrderFourFragment extends BaseFragment implements BaseRecyclerAdapter.OnDataLoadFinish{
    @BindView(R.id.recycler_View)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    LinearLayout layEmtpy;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    /**
     * Holds a FragmentFourAdapter built over orderInfos in initView.
     */
    private FragmentFourAdapter fragmentOneAdapter;
    private List<OrderBean.InfoBean> orderInfos = new ArrayList<>();



    public static OrderFourFragment getInstance() {
        return new OrderFourFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_one_fragment, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        fragmentOneAdapter = new FragmentFourAdapter(getContext(), orderInfos);
        // The layout manager and the 20-unit row decoration are set before the adapter is
        // attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));        recyclerView.addItemDecoration(new HorizDecoration(20));
        // Registered before loadDataFirstTime so the count from the first load comes back to
        // loadDataFinished.
        fragmentOneAdapter.setOnDataLoadFinish(this);
        fragmentOneAdapter.loadDataFirstTime();
        recyclerView.setAdapter(fragmentOneAdapter);

    }

    @Override
    public void loadDataFinished(int size) {
        // A count of zero shows the empty layout with the no-orders text and hides the list; any
        // other count only hides the empty layout.
        if (size == 0) {
            layEmtpy.setVisibility(View.VISIBLE);
            tv_msg.setText("暂无订单~");
            recyclerView.setVisibility(View.GONE);
        } else {
            layEmtpy.setVisibility(View.GONE);
        }
    }
}
