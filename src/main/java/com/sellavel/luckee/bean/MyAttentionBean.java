/*
 * Lists the stores the user follows, each with a name, logo, goods count, sales and a short goods
 * preview. Counts are strings, and nothing here enforces the preview limit, so a caller drawing
 * fixed slots must bound the list itself.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 我关注的店铺，每家带最多三件商品
 */
public class MyAttentionBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String store_id;
        private String name;
        private String logo;
        /**
         * 商品件数
         */
        private String store;
        /**
         * Sales figure as text, shown beside the goods count held in store.
         */
        private String sales;
        /**
         * Preview goods for this store; its length is whatever the response holds.
         */
        private List<GoodsInfoBean> goods_info;

        public String getStore_id() {
            return store_id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getStore() {
            return store;
        }

        public String getSales() {
            return sales;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public static class GoodsInfoBean {
            /**
             * 商品 id
             */
            private String id;
            private String logo_pic;
            private String price;

            public String getId() {
                return id;
            }

            public String getLogo_pic() {
                return logo_pic;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
