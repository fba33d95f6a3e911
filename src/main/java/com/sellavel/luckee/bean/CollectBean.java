/*
 * Wraps a list of collected goods, each with ids, name, picture, price, a type code and two reward
 * amounts. All are strings read through getters, and there are no setters.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 我的收藏（商品）列表
 */
public class CollectBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String goods_id;
        private String store_id;
        private String goods_name;
        private String logo_pic;
        private String price;
        /**
         * 商品类型："0" 普通（价格为元），"3" 乐点商品（价格为乐点）
         */
        private String type_status;
        /**
         * 赠送的乐贝、乐点，Base64 编码
         */
        private String money_lbei;
        private String money_ldian;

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

        /**
         * The unit of this amount follows type_status, so a currency label cannot be chosen from
         * the price string alone.
         */
        public String getPrice() {
            return price;
        }

        public String getType_status() {
            return type_status;
        }

        /**
         * Returns the encoded text unchanged, and the same holds for getMoney_ldian; decoding is
         * left to the caller.
         */
        public String getMoney_lbei() {
            return money_lbei;
        }

        public String getMoney_ldian() {
            return money_ldian;
        }
    }
}
