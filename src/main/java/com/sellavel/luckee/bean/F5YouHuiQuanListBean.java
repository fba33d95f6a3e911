/*
 * Wraps a list of coupons, each with an amount, a title, usage and scope flags and a validity
 * window, all strings read through getters.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 我的优惠券列表
 */
public class F5YouHuiQuanListBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * 面额
         */
        private String money;
        private String title;
        /**
         * "1" 未使用，其他为已使用
         */
        private String status;
        /**
         * "1" 仅限团购使用
         */
        private String isType;
        /**
         * Kept as plain text; nothing here parses the times or checks that start comes before end.
         */
        private String startTime;
        private String endTime;

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getIsType() {
            return isType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
