/*
 * Adds goods and store fields to the base order list bean; all are strings, so values such as
 * price stay unparsed.
 */
package com.sellavel.luckee.bean;

public class OrderListContentBean extends OrderListBaseBean {
    public String goods_name;
    public String goods_pic;
    public String goods_price;
    public String sku_info;
    public String goods_nums;
    public String goods_id;
    public String store_id;
    public String store_name;
    public String store_pic;
}
