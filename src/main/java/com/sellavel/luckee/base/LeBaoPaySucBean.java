/*
 * Holds the response of a successful balance payment, exposing only the order id inside info.
 */
package com.sellavel.luckee.base;

/**
 * 余额（乐宝）支付成功的返回
 */
public class LeBaoPaySucBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
