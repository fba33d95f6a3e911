/*
 * Reuses the order-confirmation goods list for the points mall. It changes only the price label,
 * so a unit price shows as 乐点 followed by the number.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;

import com.sellavel.luckee.bean.LDOrderConfirmBean;

import java.util.List;

/**
 * 乐点商城确认订单页 每个店铺下的商品列表（图片、名称、规格、乐点单价、数量）
 */
public class LDFragmentOneItemAdapter extends FragmentOneItemAdapter {

    public LDFragmentOneItemAdapter(Context context, List<LDOrderConfirmBean.StoreListBean.GoodsInfoBean> goodsList) {
        super(context, goodsList);
    }

    @Override
    protected String pricePrefix() {
        return "乐点";
    }
}
