/*
 * Nests the card type two levels deep inside classes that hold no fields, so those outer classes
 * act only as name scopes.
 */
package com.sellavel.luckee.bean;

/**
 * 银行卡列表里的一张卡（BankInfo.InfoBean.BankListBean）
 */
public class BankInfo {
    public static class InfoBean {
        public static class BankListBean {
            /**
             * 卡号，列表只显示后四位
             */
            private String bank_num;
            /**
             * "0" 储蓄卡
             */
            private String type;
            private String bank_name;

            /**
             * Returns the whole number; cutting it down to the last four digits happens outside
             * this class.
             */
            public String getBank_num() {
                return bank_num;
            }

            public String getType() {
                return type;
            }

            public String getBank_name() {
                return bank_name;
            }
        }
    }
}
