/*
 * Holds a list of exchange tiers, each a pair of amount strings. A tier's rate is now_money
 * divided by old_money once both are parsed; for example, "100" paid for "10" gives 0.1.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 兑换档位列表（乐贝兑乐点、乐宝兑乐贝）
 */
public class ExChargeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * 付出的数量
         */
        private String old_money;
        /**
         * 换得的数量
         */
        private String now_money;

        public String getOld_money() {
            return old_money;
        }

        public String getNow_money() {
            return now_money;
        }
    }
}
