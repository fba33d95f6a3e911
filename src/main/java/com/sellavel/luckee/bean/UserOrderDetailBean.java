/*
 * Models one order's detail response: the order header in info, the purchased goods, status
 * strings and a flag for whether a trade password exists. Travel orders also carry a date and a
 * traveller list inside info. Every value, money and counts included, stays the string that was
 * received, so screens parse or format it themselves and handle null for absent keys.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 订单详情；order_status、is_refund 的含义同 OrderBean
 */
public class UserOrderDetailBean {
    private InfoBean info;
    /**
     * One entry per purchased item. Each item repeats its store fields, so items from one store
     * share a store_id.
     */
    private List<GoodsBean> goods;
    private String order_status;
    private String is_refund;
    /**
     * Top-level type_status is separate from the per-item type_status in GoodsBean; each is filled
     * from its own key.
     */
    private String type_status;
    /**
     * "1" 已设置交易密码
     */
    private String is_pwd;

    public InfoBean getInfo() {
        return info;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getIs_refund() {
        return is_refund;
    }

    public String getType_status() {
        return type_status;
    }

    public String getIs_pwd() {
        return is_pwd;
    }

    /**
     * Order header with identity, consignee address, money fields and service-specific extras.
     */
    public static class InfoBean {
        private String order_id;
        private String order_no;
        /**
         * Raw string; no date parsing happens here.
         */
        private String order_time;
        private String consignee;
        private String telephone;
        /**
         * The address comes in four parts that the screen joins.
         */
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * 应付金额
         */
        private String copewith_price;
        /**
         * Two freight fields read separately; this class does not combine them.
         */
        private String express_fee;
        private String zk_express_fee;
        /**
         * 使用的乐贝
         */
        private String user_lbei;
        /**
         * 获得的乐点
         */
        private String ldian;
        /**
         * 买家留言
         */
        private String remark1;
        /**
         * 待付款剩余秒数
         */
        private String remaining_time;
        /**
         * "1" 到店消费订单（不显示地址，付款后显示核销码）
         */
        private String classification;
        /**
         * 核销码
         */
        private String qrcode;
        /**
         * 出行日期和出行人（旅游订单）
         */
        private String cx_time;
        /**
         * Traveller entries for travel orders; null or empty for other orders.
         */
        private List<TravelInfo> cx_info;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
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

        public String getUser_lbei() {
            return user_lbei;
        }

        public String getLdian() {
            return ldian;
        }

        public String getRemark1() {
            return remark1;
        }

        public String getRemaining_time() {
            return remaining_time;
        }

        public String getClassification() {
            return classification;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getCx_time() {
            return cx_time;
        }

        /**
         * Returns the held list itself, not a copy.
         */
        public List<TravelInfo> getCx_info() {
            return cx_info;
        }
    }

    /**
     * One purchased line item with its store.
     */
    public static class GoodsBean {
        private String goods_id;
        private String goods_name;
        private String goods_pic;
        private String goods_price;
        /**
         * Quantity as a string, e.g. "2". Any line total has to come from parsing it together with
         * goods_price.
         */
        private String goods_nums;
        /**
         * The chosen spec as display text.
         */
        private String sku_info;
        private String store_id;
        private String store_name;
        private String store_pic;
        private String type_status;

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

        public String getType_status() {
            return type_status;
        }
    }

    /**
     * 一位出行人
     */
    public static class TravelInfo {
        /**
         * Name, mobile and ID number of one traveller, all as strings.
         */
        private String cx_name;
        private String cx_mobile;
        private String cx_card;

        public String getCx_name() {
            return cx_name;
        }

        public String getCx_mobile() {
            return cx_mobile;
        }

        public String getCx_card() {
            return cx_card;
        }
    }
}
