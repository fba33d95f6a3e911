/*
 * Holds the views of one cart row, looked up by id once per holder. ShopCarAdapter sets the title
 * and price from the bean, reads and writes the quantity in et_number, and wires the minus and
 * plus handlers to iv_left and iv_right. The sku, image, delete, default and layout views are
 * found here but not set by that adapter.
 */
package com.sellavel.luckee.itemremoverecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavel.luckee.R;

public class ShopCarViewHolder extends RecyclerView.ViewHolder {
    public TextView item_title;
    public TextView item_sku;
    public TextView item_price;
    public TextView et_number;
    public TextView delete;
    public TextView tvdefault;
    public ImageView iv_left;
    public ImageView item_img;
    public ImageView iv_right;
    public LinearLayout layout;

    /**
     * An id missing from item_item_shopcar leaves its field null, and the adapter's setText or
     * setOnClickListener on that field would then throw.
     */
    public ShopCarViewHolder(View itemView) {
        super(itemView);
        item_title = (TextView) itemView.findViewById(R.id.item_title);
        item_sku = (TextView) itemView.findViewById(R.id.item_sku);
        item_price = (TextView) itemView.findViewById(R.id.item_price);
        iv_left = (ImageView) itemView.findViewById(R.id.iv_left);
        item_img = (ImageView) itemView.findViewById(R.id.item_img);
        iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
        et_number = (TextView) itemView.findViewById(R.id.et_number);
        delete = (TextView) itemView.findViewById(R.id.item_delete);
        tvdefault = (TextView) itemView.findViewById(R.id.item_default);
        layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
    }
}
