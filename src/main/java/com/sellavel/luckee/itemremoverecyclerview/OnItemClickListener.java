/*
 * Row callback: a click on the row view, plus delete and set-default actions that each receive an
 * int.
 */
package com.sellavel.luckee.itemremoverecyclerview;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View item, int position);

    /**
     * 删除
     */
    public void onDeleteClick(int item);

    /**
     * 设为默认地址
     */
    public void onDefaultClick(int item);
}
