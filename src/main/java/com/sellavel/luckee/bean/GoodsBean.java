/*
 * Three string fields are read through getters with no setter or constructor, so each reads null
 * until it is filled from outside.
 */
package com.sellavel.luckee.bean;

/**
 * 商品列表的一项（GoodsAdapter）
 */
public class GoodsBean {
    private String goods_name;
    private String price;
    private String logo_pic;

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    public String getLogo_pic() {
        return logo_pic;
    }
}
