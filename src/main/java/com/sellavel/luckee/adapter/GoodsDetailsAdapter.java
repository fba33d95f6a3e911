/*
 * Binds the recommended goods of a goods detail into fixed-width cards that open another
 * GoodsDetailsActivity when tapped. onBind reads the adapter's own list reference for the picture,
 * the title, an optional points label and the price. It sets each card's width to a third of the
 * screen.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.GoodsDetailsBean;
import com.sellavel.luckee.uitls.ScreenUtils;

import java.util.List;

public class GoodsDetailsAdapter extends BaseRVAdapter {
    /**
     * The same list that was passed to super, which onBind indexes directly.
     */
    private List<GoodsDetailsBean.RecommendBean> list;
    private Context context;

    public GoodsDetailsAdapter(Context context, @NonNull List<GoodsDetailsBean.RecommendBean> data) {
        super(context, data);
        this.list = data;
        this.context = context;
    }

    @Override
    public void onBind(BaseViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getLogoPic()).into(holder.getImageView(R.id.ic_img));
        holder.getTextView(R.id.tv_title).setText(list.get(position).getGoodsName());
        // The label is shown only when both amounts are non-empty. Otherwise it is cleared so a
        // recycled card shows no stale text.
        if ((!TextUtils.isEmpty(list.get(position).getMoneyLbei())) && (!TextUtils.isEmpty(list.get(position).getMoneyLdian()))) {
            holder.getTextView(R.id.tv_le).setText("乐贝" + list.get(position).getMoneyLbei() + " 乐点" + list.get(position).getMoneyLdian());
        } else {
            holder.getTextView(R.id.tv_le).setText("");
        }
        // An empty price falls back to "¥ 0.00".
        if (TextUtils.isEmpty(list.get(position).getPrice())) {
            holder.getTextView(R.id.tv_price).setText("¥ 0.00");
        } else {
            holder.getTextView(R.id.tv_price).setText("¥ " + list.get(position).getPrice());
        }

        holder.getView(R.id.ll_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. The fixed "", "1", "0" are passed to
                // createIntent next to the goods id.
                context.startActivity(GoodsDetailsActivity.createIntent(context, list.get(position).getGoodsId(),
                        "", "1", "0"));
            }
        });
        // The cast requires ll_good to be the item's root view, whose layout params come from the
        // RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getView(R.id.ll_good).getLayoutParams();
        // Three cards span one screen width, for example 1080 px / 3 gives 360 px per card.
        params.width = ScreenUtils.getScreenWidth(context) / 3;
        holder.getView(R.id.ll_good).setLayoutParams(params);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.goods_details_item;
    }
}
