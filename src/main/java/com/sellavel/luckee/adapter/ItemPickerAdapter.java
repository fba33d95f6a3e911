/*
 * Binds the home screen's hot goods to RecyclerView cards showing image, name and price, and opens
 * the goods detail screen when a card is tapped. onCreateViewHolder inflates the card layout.
 * onBindViewHolder fills it from the bean at that position and attaches a click listener that
 * builds the detail intent from that goods' id.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.bean.HomeBean;

import java.util.List;

/**
 * 首页热门商品（左右滑动的卡片），点击进入商品详情
 */
public class ItemPickerAdapter extends RecyclerView.Adapter<ItemPickerAdapter.ViewHolder> {
    private Context mContext;
    private List<HomeBean.InfoBean.HotGoodsBean> mList;

    public ItemPickerAdapter(Context context, List<HomeBean.InfoBean.HotGoodsBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sc_hot_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HomeBean.InfoBean.HotGoodsBean goods = mList.get(position);
        Glide.with(mContext).load(goods.getLogo_pic()).into(holder.iv_img);
        holder.tv_name.setText(goods.getGoods_name());
        // TextUtils.isEmpty covers both null and "", so either shows as ¥ 0.00 rather than a bare
        // symbol.
        if (TextUtils.isEmpty(goods.getPrice())) {
            holder.tv_price.setText("¥ " + "0.00");
        } else {
            holder.tv_price.setText("¥ " + goods.getPrice());
        }
        // A new listener is set on each bind so the click uses the goods shown now, not the one a
        // recycled card held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored context starts the detail screen, so the context given to the
                // constructor is the one that launches it.
                mContext.startActivity(GoodsDetailsActivity.createIntent(mContext, goods.getGoods_id(), "", "1", "0"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no cards.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the card's three views once, when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_sc_hot_img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_sc_hot_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_sc_hot_price);
        }
    }
}
