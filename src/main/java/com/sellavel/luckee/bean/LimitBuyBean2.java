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

        public static class GroupBean {
            private String goods_name;
            private String goods_pic;
            /**
             * 赠送的乐贝、乐点，Base64 编码
             */
            private String money_lbei;
            private String money_ldian;
            /**
             * "0" 拼团（只用一级），其他为开团，看 group_type
             */
            private String type;
            /**
             * 开团级别 "1"/"2"/"3"，对应 f_/s_/t_ 的价格和人数
             */
            private String group_type;
            private String f_price;
            private String s_price;
            private String t_price;
            /**
             * 各级成团人数，整数字符串
             */
            private String f_person;
            private String s_person;
            private String t_person;
            /**
             * 已参团人数，整数字符串
             */
            private String now_number;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_pic() {
                return goods_pic;
            }

            public String getMoney_lbei() {
                return money_lbei;
            }

            public String getMoney_ldian() {
                return money_ldian;
            }

            public String getType() {
                return type;
            }

            public String getGroup_type() {
                return group_type;
            }

            public String getF_price() {
                return f_price;
            }

            public String getS_price() {
                return s_price;
            }

            public String getT_price() {
                return t_price;
            }

            public String getF_person() {
                return f_person;
            }

            public String getS_person() {
                return s_person;
            }

            public String getT_person() {
                return t_person;
            }

            public String getNow_number() {
                return now_number;
            }
        }
    }
}
