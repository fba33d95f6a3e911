/*
 * Renders a list of order line items in a ListView. getView inflates item_order_detail only when
 * it gets no recycled row, caches the child views in a ViewHolder stored as the row's tag, and
 * then refills every field from the OrderInfo at that position. Price is shown with two decimals
 * after a fixed "乐点 " prefix. A label is shown only when time_status is "1". The adapter keeps the
 * caller's list by reference, so changes to that list show up the next time rows are bound.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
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
import com.sellavel.luckee.bean.OrderInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 *订单详情的适配器
 */

public class LDOrderDetailAdapter extends BaseAdapter {
    static final String TAG = "OrderDetailAdapter";

    private Context context;
    private List<OrderInfo> data;
    private LayoutInflater layoutInflater;
    /**
     * The pattern always yields at least one integer digit and exactly two decimals, so "3.5"
     * renders as 3.50 and "0.1" as 0.10.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    public LDOrderDetailAdapter(Context context, List<OrderInfo> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so an id follows the slot, not the order item, when the
        // list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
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

        vh.tv_title.setText(data.get(i).title);
            // Both branches set visibility because a recycled row may still be hidden from the
            // item it showed before; null and "" both hide the SKU line.
            if (TextUtils.isEmpty(data.get(i).sku_info)){
                vh.tv_sku.setVisibility(View.GONE);
            }else {
                vh.tv_sku.setVisibility(View.VISIBLE);

                vh.tv_sku.setText(data.get(i).sku_info);
            }
        // The price string is parsed as a double before formatting, so a non-numeric price throws
        // NumberFormatException; "12.5" becomes "乐点 12.50".
        vh.tv_price.setText("乐点 "+df.format(Double.valueOf(data.get(i).price)));
        vh.tv_nums.setText("x"+data.get(i).num);
        Glide.with(context).load(data.get(i).img).into(vh.iv_img);
        // equals is called on the field, so time_status must be non-null; for "1" the label shows
        // str followed by ": ", otherwise it is hidden so a recycled row does not keep an old
        // label.
        if (data.get(i).time_status.equals("1")){//是秒杀
            vh.tv_qiang.setText(data.get(i).str+": ");
            vh.tv_qiang.setVisibility(View.VISIBLE);
        }else {//不是秒杀
            vh.tv_qiang.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Holds the looked-up child views so findViewById runs once per inflated row instead of on
     * every bind.
     */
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
