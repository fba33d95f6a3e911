/*
 * Carries the order id returned after a points order is submitted, nested one level under info.
 */
package com.sellavel.luckee.bean;

/**
 * 乐点订单提交成功的返回
 */
public class LDConfirmBean {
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
