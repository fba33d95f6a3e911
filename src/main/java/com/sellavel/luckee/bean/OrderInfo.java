/*
 * Public-field holder for one order line; `price` is a double, `num` an int, and `isChecked`
 * defaults to false.
 */
package com.sellavel.luckee.bean;

public class OrderInfo {
    public String title;
    public String img;
    public int num;
    public double price;
    public String goodsId;
    public String str;
    public boolean isChecked;
    public String sku_info;

    public String time_status;
    public String type_status;
}
