/*
 * Models one page of recommended goods: info wraps a like_goods list, and each item carries ids, a
 * name, an image, a price, reward amounts and a favourite flag. Only the favourite flag has a
 * setter, so it can be flipped locally after a favourite toggle without rebuilding the item.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 首页“猜你喜欢”分页数据
 */
public class NewLikeBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Null on an instance built without the list, so check it before iterating or appending a
         * page.
         */
        private List<LikeGoodsBean> like_goods;

        public List<LikeGoodsBean> getLike_goods() {
            return like_goods;
        }

        public static class LikeGoodsBean {
            private String likegoods_id;
            private String store_id;
            private String goods_name;
            private String logo_pic;
            private String price;
            private String money_lbei;
            private String money_ldian;
            /**
             * "1" 已收藏
             */
            private String is_collection;

            public String getLikegoods_id() {
                return likegoods_id;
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

            public String getIs_collection() {
                return is_collection;
            }

            /**
             * Stores the given string as is; use "1" for favourited so later reads keep the
             * server's meaning.
             */
            public void setIs_collection(String is_collection) {
                this.is_collection = is_collection;
            }
        }
    }
}
