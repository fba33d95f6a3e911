/*
 * Parses the profile page response: user details in info, a customer-service phone number and five
 * order-count badges, all kept as strings.
 */
package com.sellavel.luckee.bean;

/**
 * 个人中心的用户信息和各状态订单数
 */
public class UserInfoBean {
    private InfoBean info;
    /**
     * 客服电话
     */
    private String service_mobile;
    /**
     * 订单各状态的数量角标（依次为“我的”页的五个订单入口），整数字符串
     */
    private String counts1;
    /**
     * Further badge counts in the same string form. counts20 is the fifth badge; its number is not
     * a position.
     */
    private String counts2;
    private String counts3;
    private String counts4;
    private String counts20;

    public InfoBean getInfo() {
        return info;
    }

    public String getService_mobile() {
        return service_mobile;
    }

    /**
     * Null when the key is absent, so callers check before parsing it as an integer.
     */
    public String getCounts1() {
        return counts1;
    }

    public String getCounts2() {
        return counts2;
    }

    public String getCounts3() {
        return counts3;
    }

    public String getCounts4() {
        return counts4;
    }

    public String getCounts20() {
        return counts20;
    }

    /**
     * Nested profile object. Its flags are strings compared with text such as "1" or "0", not
     * booleans.
     */
    public static class InfoBean {
        private String username;
        private String head_img;
        /**
         * 等级名称
         */
        private String group_id;
        private String sex;
        /**
         * 绑定的手机号，"0" 表示未绑定
         */
        private String telephone;
        /**
         * "1" 已绑定 QQ / 微信
         */
        private String is_qq;
        /**
         * Uses the same "1" flag as is_qq, here for WeChat.
         */
        private String is_wxin;
        /**
         * "1" 已设置交易密码
         */
        private String status;

        public String getUsername() {
            return username;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getSex() {
            return sex;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getIs_qq() {
            return is_qq;
        }

        public String getIs_wxin() {
            return is_wxin;
        }

        public String getStatus() {
            return status;
        }
    }
}
