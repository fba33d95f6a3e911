/*
 * Looks up the four child views of a store tile once, when the holder is created, so
 * RecyclerViewAdapter can read them through public fields on every bind.
 */
package com.sellavel.luckee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavel.luckee.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivImage;
    public TextView tvName;
    public TextView tv_isLive;
    /**
     * The cast requires ll_live in the item layout to be a RelativeLayout, or a ClassCastException
     * is thrown when the holder is built.
     */
    public RelativeLayout ll_live;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        ivImage = (ImageView) itemView.findViewById(R.id.ic_img);
        tvName = (TextView) itemView.findViewById(R.id.tv_title);
        tv_isLive = (TextView) itemView.findViewById(R.id.tv_isLive);
        ll_live = (RelativeLayout) itemView.findViewById(R.id.ll_live);
    }
}
