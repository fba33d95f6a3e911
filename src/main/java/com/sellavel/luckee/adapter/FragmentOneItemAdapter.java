/*
 * Lists the goods of one store on the order-confirmation screen as ListView rows showing image,
 * name, spec, unit price and quantity. getView inflates a row only when no recycled view is
 * offered. It keeps the row's child views in a ViewHolder stored as the view's tag, then fills
 * them from the goods bean at that position. The text before the price comes from pricePrefix, so
 * a subclass can change the price label without touching the binding.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellavel.luckee.R;
import com.sellavel.luckee.bean.ComfinOrderInfoBean;

import java.util.List;

/**
 * 确认订单页 每个店铺下的商品列表（图片、名称、规格、单价、数量）
 */
public class FragmentOneItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Declared with a wildcard so a subclass can pass a list whose element type extends
     * GoodsInfoBean.
     */
    private List<? extends ComfinOrderInfoBean.StoreListBean.GoodsInfoBean> goodsList;

    public FragmentOneItemAdapter(Context context, List<? extends ComfinOrderInfoBean.StoreListBean.GoodsInfoBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its child views; a recycled row reuses
        // the holder saved in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sc_order_goods, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ComfinOrderInfoBean.StoreListBean.GoodsInfoBean goods = goodsList.get(position);
        // Every view is set on each bind, because a recycled row still shows the previous goods'
        // values.
        Glide.with(context).load(goods.getLogo_pic()).into(holder.iv_goods);
        holder.tv_name.setText(goods.getGoods_name());
        holder.tv_sku.setText(goods.getSku_info());
        // With the default prefix, a price of 12.50 shows as ¥12.50, with no space.
        holder.tv_price.setText(pricePrefix() + goods.getPrice());
        // A quantity of 3 shows as x3.
        holder.tv_num.setText("x" + goods.getNum());
        return convertView;
    }

    /**
     * 单价前的货币：人民币
     */
    protected String pricePrefix() {
        // Subclasses override this to label prices in another unit.
        return "¥";
    }

    /**
     * Keeps the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    static class ViewHolder {
        ImageView iv_goods;
        TextView tv_name;
        TextView tv_sku;
        TextView tv_price;
        TextView tv_num;

        ViewHolder(View view) {
            iv_goods = (ImageView) view.findViewById(R.id.iv_sc_goods);
            tv_name = (TextView) view.findViewById(R.id.tv_sc_goods_name);
            tv_sku = (TextView) view.findViewById(R.id.tv_sc_goods_sku);
            tv_price = (TextView) view.findViewById(R.id.tv_sc_goods_price);
            tv_num = (TextView) view.findViewById(R.id.tv_sc_goods_num);
        }
    }
}
