/*
 * Holds an order confirmation in three levels: order totals and flags, a list of store groups, and
 * inside each group a list of items. Every amount and count is a String. Sums such as a group
 * subtotal are taken as sent and are not recomputed from the items here.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 普通商品确认订单信息（Order_index），金额都是字符串，使用前再转 Double
 */
public class ComfinOrderInfoBean {
    /**
     * 应付总额
     */
    private String total;
    /**
     * 使用乐贝抵扣后的应付总额
     */
    private String zk_total;
    /**
     * 可用乐贝
     */
    private String money_lbei;
    /**
     * 本单可抵扣的乐贝
     */
    private String dec_lbei;
    /**
     * Order-level fee; each store group also carries its own exp, and nothing here checks that
     * those values add up to this one.
     */
    private String express_fee;
    /**
     * "1" 已设置交易密码
     */
    private String is_take_password;
    /**
     * An item price is reached through getStore_list().get(i).getGoods_info().get(j).getPrice(),
     * and either list may be null.
     */
    private List<StoreListBean> store_list;

    public String getTotal() {
        return total;
    }

    /**
     * The amount saved is total minus this value once both are parsed; for example, "100.00" and
     * "90.00" give 10.00.
     */
    public String getZk_total() {
        return zk_total;
    }

    public String getMoney_lbei() {
        return money_lbei;
    }

    public String getDec_lbei() {
        return dec_lbei;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    /**
     * Comparing with "1".equals(...) treats a null flag as not set instead of throwing.
     */
    public String getIs_take_password() {
        return is_take_password;
    }

    public List<StoreListBean> getStore_list() {
        return store_list;
    }

    public static class StoreListBean {
        private String store_id;
        private String store_name;
        private String logo_pic;
        /**
         * 邮费，"0" 为包邮
         */
        private String exp;
        /**
         * 店铺小计
         */
        private String prices;
        private String nums;
        private List<GoodsInfoBean> goods_info;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getLogo_pic() {
            return logo_pic;
        }

        public String getExp() {
            return exp;
        }

        public String getPrices() {
            return prices;
        }

        public String getNums() {
            return nums;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        /**
         * Price and num are strings, so a line amount needs both parsed first; for example,
         * "12.50" times "2" gives 25.00.
         */
        public static class GoodsInfoBean {
            private String goods_id;
            private String goods_name;
            private String logo_pic;
            private String sku_info;
            private String price;
            private String num;
            /**
             * "1" 活动商品，"0" 普通商品
             */
            private String type_status;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getLogo_pic() {
                return logo_pic;
            }

            public String getSku_info() {
                return sku_info;
            }

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            public String getType_status() {
                return type_status;
            }
        }
    }
}
