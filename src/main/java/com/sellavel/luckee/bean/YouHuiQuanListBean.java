/*
 * Parses the list of claimable coupons with amount, threshold, validity dates and a claim-state
 * string.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 可领取的优惠券列表
 */
public class YouHuiQuanListBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String couponId;
        private String title;
        /**
         * 面额
         */
        private String money;
        /**
         * 满多少可用
         */
        private String condition;
        /**
         * Validity bounds kept as raw strings.
         */
        private String startTime;
        private String endTime;
        /**
         * "2" 未领取（显示“立即领取”），其他为已领取
         */
        private String isLq;

        public String getCouponId() {
            return couponId;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getCondition() {
            return condition;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIsLq() {
            return isLq;
        }
    }
}
