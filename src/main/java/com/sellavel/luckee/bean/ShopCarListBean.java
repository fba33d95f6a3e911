/*
 * Models a shopping cart grouped by store. Each group carries store details, its goods and a local
 * whole-store flag. Each item carries its own local checked flag plus a mutable quantity. The two
 * flags are independent fields, so the code that toggles one must update the other, for example
 * clearing choosed when any item of that store is unchecked. Totals need num and price parsed from
 * strings.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 购物车列表，按店铺分组
 */
public class ShopCarListBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String store_id;
        private String store_name;
        private String store_logo;
        /**
         * Goods of this store; null on an instance built without them.
         */
        private List<GoodsBean> goods;
        /**
         * 本地勾选状态（整店选中），不来自服务器
         */
        private boolean choosed;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public boolean isChoosed() {
            return choosed;
        }

        /**
         * Changes only this store's flag; items keep their own checked values until each is set.
         */
        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public static class GoodsBean {
            /**
             * 购物车条目 id
             */
            private String cartid;
            private String goods_id;
            private String goods_name;
            private String logo_pic;
            private String price;
            /**
             * 数量，整数字符串
             */
            private String num;
            private String sku_id;
            private String sku_name;
            private String store_id;
            /**
             * 商品所属品牌（店铺）名称
             */
            private String store;
            private String goods_type;
            /**
             * 商品类型："0" 普通，"1" 活动，"2" 旅游，"3" 乐点商品
             */
            private String type_status;
            /**
             * 本地勾选状态，不来自服务器
             */
            private boolean checked;

            public String getCartid() {
                return cartid;
            }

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

            public String getNum() {
                return num;
            }

            /**
             * Stored as given, so an update from "2" to "3" needs a parse, an add of one and a
             * conversion back to a string.
             */
            public void setNum(String num) {
                this.num = num;
            }

            public String getSku_id() {
                return sku_id;
            }

            public String getSku_name() {
                return sku_name;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getStore() {
                return store;
            }

            public String getGoods_type() {
                return goods_type;
            }

            /**
             * Compare with String equals against the codes above, e.g. "2" for tourism goods.
             */
            public String getType_status() {
                return type_status;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * Local only; a store whose two items are both set true is the case where choosed
             * should also be true.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
