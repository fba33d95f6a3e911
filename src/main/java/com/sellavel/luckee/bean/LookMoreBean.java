/*
 * Holds a "see more" page for the home sections as two parallel lists under info: new goods and
 * featured goods. The two entry types share the same shape except for their id field, newgoods_id
 * versus showgoods_id, so code handling both must pick the right getter for each list.
 * GoodsLikeBean declares no fields, and no list in InfoBean refers to it.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 首页新品、精选的“查看更多”分页数据
 */
public class LookMoreBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<GoodsNewBean> goods_new;
        private List<GoodsShowBean> goods_show;

        /**
         * Unset lists read null, so check before iterating either one.
         */
        public List<GoodsNewBean> getGoods_new() {
            return goods_new;
        }

        public List<GoodsShowBean> getGoods_show() {
            return goods_show;
        }

        public static class GoodsNewBean {
            /**
             * Item id under a different name from showgoods_id in GoodsShowBean; a shared adapter
             * cannot use one getter for both.
             */
            private String newgoods_id;
            private String goods_name;
            private String logo_pic;
            private String price;
            /**
             * Gift amounts arrive as strings, with no decoding or parsing done in this class.
             */
            private String money_lbei;
            private String money_ldian;

            public String getNewgoods_id() {
                return newgoods_id;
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
        }

        public static class GoodsShowBean {
            private String showgoods_id;
            private String goods_name;
            private String logo_pic;
            private String price;
            private String money_lbei;
            private String money_ldian;

            public String getShowgoods_id() {
                return showgoods_id;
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
        }

        /**
         * 调用方只声明了列表，不读字段
         */
        public static class GoodsLikeBean {
        }
    }
}
