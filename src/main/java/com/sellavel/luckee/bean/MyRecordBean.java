/*
 * Models a list of in-store payment records. A reader walks getInfo() and reads each entry's order
 * time and paid amount directly. The store name comes through getStoreinfo().
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 交易记录（到店买单记录）
 */
public class MyRecordBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private StoreinfoBean storeinfo;
        /**
         * 下单时间，时间戳
         */
        private String order_time;
        /**
         * Paid amount is kept as text, so parse it before doing arithmetic.
         */
        private String pay_money;

        public StoreinfoBean getStoreinfo() {
            return storeinfo;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getPay_money() {
            return pay_money;
        }

        public static class StoreinfoBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
