/*
 * Models an order list: each entry is one order with its store, status codes, money fields and a
 * goods list, and the top level adds whether a trade password is set. Every code and amount is a
 * String, so compare codes with equals, e.g. "4".equals(getOrder_status()) for a finished order,
 * and parse amounts before arithmetic.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 订单列表；状态码的含义同 OrderListHeaderBean/OrderListFooterBean
 */
public class OrderBean {
    /**
     * Null on an instance built without orders; an empty list means none were returned.
     */
    private List<InfoBean> info;
    /**
     * 交易密码是否已设置，"1" 已设置
     */
    private String is_pwd;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Compare with "1"; any other value, null included, counts as not set under that rule.
     */
    public String getIs_pwd() {
        return is_pwd;
    }

    /**
     * order_status, is_refund and type_status use separate code tables, so the same digit means
     * different things in each: "1" is paid in order_status, closed in is_refund and paid in
     * type_status.
     */
    public static class InfoBean {
        private String o_id;
        private String order_no;
        private String store_id;
        private String store_name;
        private String store_pic;
        /**
         * 订单当前状态：0 待付款，1 已付款待发货，2 待收货，3 已收货待评价，4 已完成，5 已取消待退款，6 退款中，7 已退款，8 待收货申请退款
         */
        private String order_status;
        private String pay_status;
        /**
         * 交易状态：0 正常，1 关闭，2 完成，3 取消申请退款，4 申请退款，5 拒绝退款，6 退款完成，7 不可退款
         */
        private String is_refund;
        /**
         * 订单形式：0 普通，1 拼团，2 砍价，3 逛买，4 数量限制砍价，5 时间限制砍价
         */
        private String classification;
        /**
         * 列表状态：0 待付款，1 已付款，2 待评价且待结算，3 已完成
         */
        private String type_status;
        private String evaluate_type;
        /**
         * 应付金额
         */
        private String copewith_price;
        /**
         * Shipping fee as text, alongside zk_express_fee for discount activities; both need
         * parsing before any sum.
         */
        private String express_fee;
        /**
         * 折扣活动的包邮费用
         */
        private String zk_express_fee;
        private String integral_price;
        /**
         * 使用的乐贝
         */
        private String user_lbei;
        /**
         * Goods in this order; each item also carries its own store fields.
         */
        private List<GoodsBean> goods;

        public String getO_id() {
            return o_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_pic() {
            return store_pic;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getIs_refund() {
            return is_refund;
        }

        public String getClassification() {
            return classification;
        }

        public String getType_status() {
            return type_status;
        }

        public String getEvaluate_type() {
            return evaluate_type;
        }

        public String getCopewith_price() {
            return copewith_price;
        }

        public String getExpress_fee() {
            return express_fee;
        }

        public String getZk_express_fee() {
            return zk_express_fee;
        }

        public String getIntegral_price() {
            return integral_price;
        }

        public String getUser_lbei() {
            return user_lbei;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * One line of an order. Price and quantity are strings, so a line total needs both parsed,
         * e.g. price "12.50" times nums "2" gives 25.00.
         */
        public static class GoodsBean {
            private String goods_id;
            private String goods_name;
            private String goods_pic;
            private String goods_price;
            private String goods_nums;
            /**
             * The chosen specification as a single string rather than structured fields.
             */
            private String sku_info;
            private String store_id;
            private String store_name;
            private String store_pic;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_pic() {
                return goods_pic;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_nums() {
                return goods_nums;
            }

            public String getSku_info() {
                return sku_info;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_pic() {
                return store_pic;
            }
        }
    }
}
