/*
 * Wraps the group page's goods list, reusing the timed-buy goods fields by subclassing, so any
 * field added to that parent appears here too.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 乐团页的团购商品列表
 */
public class LimitBuyBean2 {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<GroupBean> group;

        public List<GroupBean> getGroup() {
            return group;
        }

        /**
         * 与限时抢购页的团购商品同样的字段
         */
        public static class GroupBean extends LimitBuyBean.InfoBean.GroupBean {
        }
    }
}
