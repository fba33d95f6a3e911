/*
 * Lists the goods under one category as a bare list in info, with no wrapper object. Each entry
 * carries its price and two gift amounts as text, the gift fields encoded, plus a favourite flag
 * that setIs_collection can change locally.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 分类下的商品列表（乐点分类、品类列表页）
 */
public class LDcateListBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String goods_id;
        private String goods_name;
        private String logo_pic;
        private String price;
        /**
         * 赠送的乐贝、乐点，Base64 编码
         */
        private String money_lbei;
        /**
         * Gift points amount in the same encoding as money_lbei, so it must be decoded before
         * display.
         */
        private String money_ldian;
        /**
         * "1" 已收藏
         */
        private String is_collection;

        public String getGoods_id() {
            return goods_id;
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

        public String getIs_collection() {
            return is_collection;
        }

        /**
         * Records a favourite toggle in memory so the list can redraw without a new request.
         */
        public void setIs_collection(String is_collection) {
            this.is_collection = is_collection;
        }
    }
}
