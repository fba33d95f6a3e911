/*
 * Describes the points-order confirmation page: order totals and fees at the top level, then a
 * per-store list with that store's postage, price, item count and goods. Every amount and flag is
 * a string compared against literal text such as "0" or "1", so callers parse or compare the
 * values rather than compute with them here. The goods entries reuse the confirm-order goods type
 * unchanged.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 乐点商品确认订单信息，subtotal 为乐点数，邮费另付
 */
public class LDOrderConfirmBean {
    /**
     * 乐点小计
     */
    private String subtotal;
    /**
     * Postage before discount; zk_express holds the amount after the discount.
     */
    private String express_fee;
    /**
     * 折扣后的邮费，"0" 为包邮
     */
    private String zk_express;
    /**
     * 可抵扣的乐贝
     */
    private String dec_lebei;
    /**
     * "1" 已设置交易密码
     */
    private String is_take_password;
    /**
     * One entry per store, each carrying its own postage in exp alongside the order-wide fee
     * fields above.
     */
    private List<StoreListBean> store_list;

    public String getSubtotal() {
        return subtotal;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public String getZk_express() {
        return zk_express;
    }

    public String getDec_lebei() {
        return dec_lebei;
    }

    public String getIs_take_password() {
        return is_take_password;
    }

    public List<StoreListBean> getStore_list() {
        return store_list;
    }

    public static class StoreListBean {
        /**
         * 邮费，"0" 为包邮
         */
        private String exp;
        /**
         * Store total and item count as text; nothing here checks them against the goods list.
         */
        private String prices;
        private String nums;
        private List<GoodsInfoBean> goods_info;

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
         * 与确认订单的商品同样的字段（价格为乐点）
         */
        public static class GoodsInfoBean extends ComfinOrderInfoBean.StoreListBean.GoodsInfoBean {
        }
    }
}
