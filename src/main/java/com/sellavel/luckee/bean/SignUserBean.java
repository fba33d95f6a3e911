/*
 * Models the check-in page: the user profile, a flag for today's status, today's gains and the
 * dates checked in this month. NumBean holds the same two fields as SignBean.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 签到页数据：用户信息、今日是否已签到、今日所得和本月签到日期
 */
public class SignUserBean {
    /**
     * Null on an instance built without user data; check it before reading the name or balance.
     */
    private UserBean user;
    /**
     * "0" 今日未签到
     */
    private String status;
    /**
     * 今日签到所得
     */
    private NumBean num;
    /**
     * 本月已签到的日期（外层 type 为 "1" 时才读）
     */
    private List<InfoBean> info;

    public UserBean getUser() {
        return user;
    }

    public String getStatus() {
        return status;
    }

    public NumBean getNum() {
        return num;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class UserBean {
        private String username;
        private String head_img;
        /**
         * 乐点余额，Base64 编码
         */
        private String money_ldian;
        /**
         * 累计签到天数
         */
        private String sign_num;

        public String getUsername() {
            return username;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getMoney_ldian() {
            return money_ldian;
        }

        public String getSign_num() {
            return sign_num;
        }
    }

    /**
     * Today's gains, both as strings.
     */
    public static class NumBean {
        private String money_ldian;
        private String grow_val;

        public String getMoney_ldian() {
            return money_ldian;
        }

        public String getGrow_val() {
            return grow_val;
        }
    }

    /**
     * One checked-in day. Compare signtime with a day formatted as yyyy-MM-dd, with month and day
     * zero-padded to two digits.
     */
    public static class InfoBean {
        /**
         * 签到日期 yyyy-MM-dd
         */
        private String signtime;

        public String getSigntime() {
            return signtime;
        }
    }
}
