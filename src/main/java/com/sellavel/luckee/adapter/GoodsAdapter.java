/*
 * Binds a list of GoodsBean to item_sreach rows that show the name, the price prefixed with "¥ ",
 * and a logo loaded with Glide.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.GoodsBean;

import java.util.List;

public class GoodsAdapter extends BaseRVAdapter<GoodsBean> {
    /**
     * Keeps the context for the Glide calls in onBind.
     */
    private Context mContext;

    public GoodsAdapter(Context context, List<GoodsBean> data) {
        super(context, data);
        mContext=context;
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        // getData returns the item at the row's position.
        GoodsBean data = getData(position);
        holder.setTextView(R.id.item_welfare_name,data.getGoods_name());
        holder.setTextView(R.id.item_welfareh_price,"¥ " +data.getPrice());
        Glide.with(mContext).load(data.getLogo_pic()).into(holder.getImageView(R.id.item_welfare_img));
    }

    @Override
    public int getLayoutId(int position) {
        // Every row uses the same layout, whatever its position.
        return R.layout.item_sreach;
    }

}
