/*
 * The outer class only groups CouponBean, which holds a coupon's name, amount and usability flag
 * as strings read through getters.
 */
package com.sellavel.luckee.bean;

import java.io.Serializable;

/**
 * 下单可用的优惠券；CouponBean 列表经 Intent 传给选券页，所以可序列化
 */
public class NewBuyBean {
    public static class CouponBean implements Serializable {
        private String name;
        /**
         * Amount is kept as text; parse it before comparing.
         */
        private String money;
        /**
         * "1" 可使用
         */
        private String use_status;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getUse_status() {
            return use_status;
        }
    }
}
