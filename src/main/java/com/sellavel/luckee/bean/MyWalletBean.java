/*
 * Carries wallet balances under a single data object: three encoded balance strings, plus a flag
 * and text for an optional notice, all read through plain getters.
 */
package com.sellavel.luckee.bean;

/**
 * 我的钱包余额
 */
public class MyWalletBean {
    /**
     * Null on an instance built without a data object, so check it before reading balances.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 乐宝、乐贝、乐点余额，Base64 编码
         */
        private String money_lbao;
        private String money_lbei;
        private String money_ldian;
        /**
         * "1" 显示提示 tips_info
         */
        private String is_tips;
        private String tips_info;

        public String getMoney_lbao() {
            return money_lbao;
        }

        public String getMoney_lbei() {
            return money_lbei;
        }

        public String getMoney_ldian() {
            return money_ldian;
        }

        public String getIs_tips() {
            return is_tips;
        }

        public String getTips_info() {
            return tips_info;
        }
    }
}
