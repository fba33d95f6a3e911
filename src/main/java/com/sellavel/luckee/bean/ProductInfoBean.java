/*
 * Holds one cart item. The constructor fixes every value except the quantity and the selection
 * flag, which have setters so the item can be changed in place.
 */
package com.sellavel.luckee.bean;

/**
 * 购物车里的一件商品（子元素），由购物车列表的商品信息构造；checked 是是否选中，
 * num 是数量（整数字符串），加减数量时由调用方改写。
 */
public class ProductInfoBean {
    private String cartid;
    private String goods_name;
    private String price;
    private String logo_pic;
    private String num;
    private String goods_id;
    private String sku_id;
    private String store_id;
    private String store;
    private String sku_name;
    private boolean checked;
    private String goods_type;
    /**
     * 商品类型："0" 普通，"1" 活动，"2" 旅游，"3" 乐点商品
     */
    private String type_status;

    /**
     * Parameter order differs from the field order of ShopCarListBean.GoodsBean, and all
     * parameters but checked are Strings, so a swapped argument still compiles; goods_name is
     * second, goods_id sixth and sku_name tenth.
     */
    public ProductInfoBean(String cartid, String goods_name, String price, String logo_pic, String num,
                           String goods_id, String sku_id, String store_id, String store, String sku_name,
                           boolean checked, String goods_type, String type_status) {
        this.cartid = cartid;
        this.goods_name = goods_name;
        this.price = price;
        this.logo_pic = logo_pic;
        this.num = num;
        this.goods_id = goods_id;
        this.sku_id = sku_id;
        this.store_id = store_id;
        this.store = store;
        this.sku_name = sku_name;
        this.checked = checked;
        this.goods_type = goods_type;
        this.type_status = type_status;
    }

    public String getCartid() {
        return cartid;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    public String getLogo_pic() {
        return logo_pic;
    }

    public String getNum() {
        return num;
    }

    /**
     * Stored as given, so a caller adding one must parse, add and write back, e.g. "3" becomes
     * "4".
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only this item; any store-level or select-all flag must be updated separately.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getType_status() {
        return type_status;
    }
}
