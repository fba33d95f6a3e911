/*
 * Holds the views of one bank card row, looked up by id once when the holder is created so binding
 * needn't search again. MyAdapter sets text only on the bank name, type and number views; the
 * image, delete, default and layout views are found here but not set there. An id missing from the
 * inflated layout leaves its field null.
 */
package com.sellavel.luckee.itemremoverecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavel.luckee.R;

public class MyViewHolder extends RecyclerView.ViewHolder {
    public TextView yinhang;
    public TextView tvdefault;
    public TextView leixing;
    public TextView kahao;
    public TextView delete;
    public ImageView img;
    public LinearLayout layout;

    public MyViewHolder(View itemView) {
        super(itemView);
        yinhang = (TextView) itemView.findViewById(R.id.item_yinhang);
        leixing = (TextView) itemView.findViewById(R.id.item_leixing);
        kahao = (TextView) itemView.findViewById(R.id.item_kahao);
        img = (ImageView) itemView.findViewById(R.id.item_img);
        delete = (TextView) itemView.findViewById(R.id.item_delete);
        tvdefault = (TextView) itemView.findViewById(R.id.item_default);
        layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
    }
}
