/*
 * Models the timed group-buy page: a row of sessions, a list of goods, and a countdown split into
 * hour, minute and second strings. Sessions carry a local checked flag that callers toggle to mark
 * the selected tab. Each goods entry's type and group_type select which of three price and
 * headcount tiers applies, and now_number gives progress toward that headcount.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 限时团购/限时抢购：场次和场次下的商品
 */
public class LimitBuyBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * 场次
         */
        private List<CateBean> cate;
        /**
         * Goods sit in one flat list beside cate; CateBean holds no goods and GroupBean has no
         * session id, so which session an item belongs to is not recorded per item.
         */
        private List<GroupBean> group;
        /**
         * 倒计时的时、分、秒（整数字符串）
         */
        private String hour;
        /**
         * Countdown parts are separate strings; total seconds are hour*3600 + min*60 + sec, so
         * "1", "2", "3" give 3723.
         */
        private String min;
        private String sec;

        public List<CateBean> getCate() {
            return cate;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public String getHour() {
            return hour;
        }

        public String getMin() {
            return min;
        }

        public String getSec() {
            return sec;
        }

        public static class CateBean {
            private String cate_id;
            /**
             * 场次开始时间，如 "10:00"
             */
            private String start_time;
            /**
             * 场次状态文字，如 "抢购中"
             */
            private String start_wenzi;
            /**
             * 本地选中状态，不来自服务器
             */
            private boolean checked;

            public String getCate_id() {
                return cate_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStart_wenzi() {
                return start_wenzi;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * Selection lives only in memory; nothing here clears the other sessions, so keeping
             * exactly one checked is up to the caller.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }

        /**
         * One group-buy item; its tier fields are read in parallel, f_price with f_person, s_price
         * with s_person, t_price with t_person.
         */
        public static class GroupBean {
            private String goods_id;
            private String group_id;
            private String goods_name;
            private String goods_pic;
            /**
             * 赠送的乐贝、乐点，Base64 编码
             */
            private String money_lbei;
            /**
             * Gift points in the same encoding as money_lbei; decode before showing.
             */
            private String money_ldian;
            /**
             * "0" 拼团（只用一级），其他为开团，看 group_type
             */
            private String type;
            /**
             * 开团级别 "1"/"2"/"3"，对应 f_/s_/t_ 的价格和人数
             */
            private String group_type;
            /**
             * Tier prices as text; with group_type "2" the price shown is s_price and the target
             * headcount is s_person.
             */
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

            public String getGoods_id() {
                return goods_id;
            }

            public String getGroup_id() {
                return group_id;
            }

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

            /**
             * Progress toward the chosen tier: the people still needed are that tier's person
             * count minus now_number, so t_person "10" and now_number "7" leave 3.
             */
            public String getNow_number() {
                return now_number;
            }
        }
    }
}
