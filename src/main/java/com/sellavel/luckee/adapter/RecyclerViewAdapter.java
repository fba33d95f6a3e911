/*
 * Fills store tiles in a RecyclerView from a list of StoreBean, using the views held by
 * RecyclerViewHolder. Binding sets the logo through Glide, the name and a live badge, and attaches
 * a click handler. With no saved login token, the handler shows a toast and opens the login
 * screen; with a token, it opens the video player with the store's id and name. The caller's list
 * is kept by reference.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.bean.HomeBean;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<HomeBean.InfoBean.StoreBean> mList;


    public RecyclerViewAdapter(Context context, List<HomeBean.InfoBean.StoreBean> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_goods_home, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // Skips binding for an empty list; since getItemCount equals the list size, position is
        // already below the size and the modulo leaves it unchanged, e.g. position 3 of 5 stays 3.
        if (mList.size() != 0) {
            Glide.with(mContext).load(mList.get(position % mList.size()).getLogo()).into(holder.ivImage);
            holder.tvName.setText(mList.get(position % mList.size()).getName());
            // equals is called on the field, so is_live must be non-null; only "0" hides the
            // badge, and any other value shows it.
            if (mList.get(position % mList.size()).getIs_live().equals("0")) {
                holder.tv_isLive.setVisibility(View.GONE);
            } else {
                holder.tv_isLive.setVisibility(View.VISIBLE);
            }
            // The listener captures the position passed at bind time and is replaced on each bind
            // of this holder.
            holder.ll_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                        ToastUtils.showToast(mContext, "请先登录");
                        mContext.startActivity(new Intent(mContext, GuideLoginActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, VideoPlayerNewActivity.class).putExtra("storeid", mList.get(position % mList.size()).getStore_id())
                                .putExtra("storeName", mList.get(position % mList.size()).getName()));
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never reached with a null list.
        return mList == null ? 0 : mList.size();
    }
}
