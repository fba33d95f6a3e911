/*
 * Holds a points-record response: one info object wrapping a list of entries, each with a title, a
 * posting time and a change amount, all as text. Every field is private with only a getter, so no
 * code in this class sets them, and unset ones read null.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 积分（乐点）记录
 */
public class JiFenJiLuBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<RechargeListBean> recharge_list;

        public List<RechargeListBean> getRecharge_list() {
            return recharge_list;
        }

        public static class RechargeListBean {
            private String title;
            private String posttime;
            /**
             * 变动数额的文字，如 "+10"
             */
            private String string;

            public String getTitle() {
                return title;
            }

            public String getPosttime() {
                return posttime;
            }

            public String getString() {
                return string;
            }
        }
    }
}
