/*
 * Carries a list of goods entries and also declares a category-grid item type. The outer class has
 * no field of that type, so here it serves only as a container for the definition.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 分类下的商品列表
 */
public class F1QuGoodsListBean {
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
         * 赠送的乐贝、乐点，Base64 编码
         */
        private String money_lbei;
        private String money_ldian;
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

        /**
         * Returns the encoded text unchanged, and the same holds for getMoney_ldian.
         */
        public String getMoney_lbei() {
            return money_lbei;
        }

        public String getMoney_ldian() {
            return money_ldian;
        }

        /**
         * Only a getter exists, so a changed collect state cannot be written back into this entry.
         */
        public String getIs_collection() {
            return is_collection;
        }
    }

    /**
     * 分类宫格的一项
     */
    public static class GoodsCateBean {
        private String classname;
        private String logo_pic;

        public String getClassname() {
            return classname;
        }

        public String getLogo_pic() {
            return logo_pic;
        }
    }
}
