/*
 * Lists the coupons that createIntent passes as a serializable extra, in a vertical RecyclerView.
 * Each row shows the coupon's name, money and status text. btn_queding and rl_max both just finish
 * without calling setResult, so nothing goes back to the caller.
 */
package com.sellavel.luckee.activity.home5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.F4LinQuYHQBean;
import com.sellavel.luckee.bean.NewBuyBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseYouHuiQuanActivity extends Activity {
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.btn_queding)
    Button btn_queding;
    @BindView(R.id.rl_max)
    TextView rl_max;
    private BaseRVAdapter adapter;
    private List<F4LinQuYHQBean.InfoBean> infoBeanList;
    private List<NewBuyBean.CouponBean> couponList;
    /**
     * The cast requires a list that is Serializable at runtime, such as ArrayList; any other list
     * throws ClassCastException here.
     */
    public static Intent createIntent(Context context,List<NewBuyBean.CouponBean> couponList) {
        Intent intent = new Intent(context, ChooseYouHuiQuanActivity.class);
        intent.putExtra("couponList", (Serializable)couponList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_hui_quan_choose);
        ButterKnife.bind(this);
        infoBeanList=new ArrayList<>();
        // Unchecked cast of the extra; it is null when the extra is absent.
        couponList = (List<NewBuyBean.CouponBean>) getIntent().getSerializableExtra("couponList");
        btn_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {


        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
         // onBind reads couponList by the row position, so rows follow the list order given to
         // createIntent.
         adapter = new BaseRVAdapter(this, couponList) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_youhuiquan;
            }

            @Override
            public void onBind(BaseViewHolder holder, int i) {
                holder.getTextView(R.id.tv_type).setText(couponList.get(i).getName());
                // Appending "" makes setText receive text, whatever type getMoney returns.
                holder.getTextView(R.id.tv_price).setText(couponList.get(i).getMoney()+"");
                // Status "1" shows 可使用; other values get the layout's own text back, so a
                // recycled row shows nothing from an earlier row. A null status throws.
                if (couponList.get(i).getUse_status().equals("1")) {
                    holder.setTextView(R.id.tv_states,"可使用");
                } else {
                    holder.setTextView(R.id.tv_states,getString(R.string.la_item_youhuiquan_tv_states));
                }
                // The status view gets a click listener that does nothing.
                holder.getView(R.id.tv_states).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
        };
        recycler.setAdapter(adapter);
    }
}
