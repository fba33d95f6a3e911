/*
 * Models one page of a store's goods plus the page count and the cart count, all as strings. To
 * find the end, compare the requested page number with the parsed pages value, e.g. page 3 of "3"
 * is the last.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 店铺全部商品（分页）
 */
public class ShopCateAllGoodsBean {
    /**
     * Null on an instance built without goods.
     */
    private List<InfoBean> info;
    /**
     * 总页数，整数字符串
     */
    private String pages;
    /**
     * 购物车件数，"0" 时不显示角标
     */
    private String cart_num;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Parse with Integer.parseInt; a non-numeric value throws NumberFormatException.
     */
    public String getPages() {
        return pages;
    }

    public String getCart_num() {
        return cart_num;
    }

    public static class InfoBean {
        private String goods_id;
        private String store_id;
        private String goods_name;
        private String logo_pic;
        private String price;
        /**
         * 赠送的乐贝、乐点，Base64 编码
         */
        private String money_lbei;
        /**
         * Encoded like money_lbei; decode before display.
         */
        private String money_ldian;
        /**
         * 商品类型："0" 普通，"1" 活动，"2" 旅游，"3" 乐点商品
         */
        private String type_status;
        /**
         * "1" 已收藏
         */
        private String is_collection;

        public String getGoods_id() {
            return goods_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getLogo_pic() {
            return logo_pic;
        }

        public String getPrice() {
            return price;
        }

        public String getMoney_lbei() {
            return money_lbei;
        }

        public String getMoney_ldian() {
            return money_ldian;
        }

        /**
         * Compare against the codes above with String equals.
         */
        public String getType_status() {
            return type_status;
        }

        public String getIs_collection() {
            return is_collection;
        }

        /**
         * Flips the favourite flag locally; write "1" for favourited.
         */
        public void setIs_collection(String is_collection) {
            this.is_collection = is_collection;
        }
    }
}
