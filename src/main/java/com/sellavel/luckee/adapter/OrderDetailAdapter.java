/*
 * Renders order line items in a ListView and opens the matching detail screen when a row is
 * tapped. getView reuses rows through a ViewHolder kept in the view tag, fills title, optional
 * SKU, "¥ " plus the raw price, quantity, image and a label shown when time_status is "1". It then
 * attaches a click listener that routes by type_status: "1" goes to the goods detail screen, and
 * "2" goes to the trip detail screen with storeId. storeId is set only by the three-argument
 * constructor.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.TripDeailActivity;
import com.sellavel.luckee.bean.OrderInfo;

import java.util.List;

/**
 * 订单详情的适配器
 */

public class OrderDetailAdapter extends BaseAdapter {
    static final String TAG = "OrderDetailAdapter";

    private Context context;
    private List<OrderInfo> data;
    private LayoutInflater layoutInflater;
    /**
     * Stays null when the two-argument constructor is used, and is then passed as a null "stroid"
     * extra.
     */
    private String storeId;

    public OrderDetailAdapter(Context context, List<OrderInfo> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    public OrderDetailAdapter(Context context, List<OrderInfo> data, String storeId) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        this.storeId = storeId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the row id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder vh;
        View v = null;
        //优化ListView，复用listView的Item
        if (view == null) {
            vh = new ViewHolder();
            //加载一个布局文件，变成一个View对象
            v = layoutInflater.inflate(R.layout.item_order_detail, null);
            vh.iv_img = (ImageView) v.findViewById(R.id.iv_img);
            vh.tv_nums = (TextView) v.findViewById(R.id.tv_nums);
            vh.tv_sku = (TextView) v.findViewById(R.id.tv_sku);
            vh.tv_price = (TextView) v.findViewById(R.id.tv_price);
            vh.tv_title = (TextView) v.findViewById(R.id.tv_title);
            vh.item_layout = (LinearLayout) v.findViewById(R.id.item_layout);
            vh.tv_qiang = (TextView) v.findViewById(R.id.tv_qiang);

            v.setTag(vh);
        } else {
            v = view;
            vh = (ViewHolder) v.getTag();
        }

        vh.tv_title.setText(data.get(position).title);
        // Visibility is set in both branches because a recycled row may still be hidden from an
        // earlier item.
        if (TextUtils.isEmpty(data.get(position).sku_info)) {
            vh.tv_sku.setVisibility(View.GONE);
        } else {
            vh.tv_sku.setVisibility(View.VISIBLE);

            vh.tv_sku.setText(data.get(position).sku_info);
        }
        // The price is appended unformatted, so "12.5" shows as "¥ 12.5".
        vh.tv_price.setText("¥ " + data.get(position).price);
        vh.tv_nums.setText("x" + data.get(position).num);
        Glide.with(context).load(data.get(position).img).into(vh.iv_img);
        // equals is called on time_status, so a null value throws; any value other than "1" hides
        // the label.
        if (data.get(position).time_status.equals("1")) {//是秒杀
            vh.tv_qiang.setText(data.get(position).str + ": ");
            vh.tv_qiang.setVisibility(View.VISIBLE);
        } else {//不是秒杀
            vh.tv_qiang.setVisibility(View.GONE);
        }

        // A fresh listener is set on every bind, replacing the one from the row's previous item,
        // so a recycled row opens the item now at this position.
        vh.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constant-first equals tolerates a null type_status; values other than "1"
                // and "2" make the tap do nothing.
                if ("1".equals(data.get(position).type_status)) {
                    context.startActivity(GoodsDetailsActivity.createIntent(context, data.get(position).goodsId, "", "1", "0"));
                } else if ("2".equals(data.get(position).type_status)) {
                    // The price is passed as a string built by concatenation, and storeId may be
                    // null.
                    context.startActivity(new Intent(context, TripDeailActivity.class)
                            .putExtra("goodsId", data.get(position).goodsId)
                            .putExtra("name", data.get(position).title)
                            .putExtra("price", "" + data.get(position).price)
                            .putExtra("stroid", storeId));
                }
            }
        });

        return v;
    }

    public class ViewHolder {
        public ImageView iv_img;
        public TextView tv_nums;
        public TextView tv_sku;
        public TextView tv_price;
        public TextView tv_title;
        public TextView tv_qiang;
        public LinearLayout item_layout;

    }

}
