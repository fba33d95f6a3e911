/*
 * Parses the flash-sale page: a list of time slots, the goods for a slot and a countdown split
 * into hour, minute and second strings. CateBean's checked flag is the only mutable field; the
 * client sets it to mark the highlighted slot. Everything else is read-only once parsed.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 限时抢购：场次和场次下的商品
 */
public class WelfareBean {
    /**
     * Null until parsed, and each list inside may be null when its key is absent.
     */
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
         * Goods for one slot. The request decides which slot, not this class.
         */
        private List<LimitBean> limit;
        /**
         * 倒计时的时、分、秒（整数字符串）
         */
        private String hour;
        /**
         * Each part is its own integer string. For example, hour "1", min "5" and sec "30" come to
         * 1*3600 + 5*60 + 30 = 3930 seconds once combined.
         */
        private String min;
        private String sec;

        public List<CateBean> getCate() {
            return cate;
        }

        public List<LimitBean> getLimit() {
            return limit;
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

        /**
         * One sale slot. cate_id identifies it, and start_time and start_wenzi are shown as given.
         */
        public static class CateBean {
            private String cate_id;
            /**
             * 场次开始时间
             */
            private String start_time;
            /**
             * 场次状态文字
             */
            private String start_wenzi;
            /**
             * 本地选中状态 "1"/"0"，不来自服务器
             */
            private String checked;

            public String getCate_id() {
                return cate_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStart_wenzi() {
                return start_wenzi;
            }

            public String getChecked() {
                return checked;
            }

            /**
             * Stores whatever string it is given; the field note expects "1" or "0".
             */
            public void setChecked(String checked) {
                this.checked = checked;
            }
        }

        /**
         * One flash-sale item, with both the sale price and the original price as strings.
         */
        public static class LimitBean {
            private String goods_id;
            private String group_id;
            private String goods_name;
            private String goods_pic;
            /**
             * 抢购价
             */
            private String price;
            /**
             * 原价
             */
            private String goods_price;
            /**
             * 限量件数和已抢件数，整数字符串
             */
            private String left_num;
            /**
             * Both counts are integer strings. Parsed, they give progress, e.g. left_num "50" and
             * now_number "12" leave 50 - 12 = 38.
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

            public String getPrice() {
                return price;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getLeft_num() {
                return left_num;
            }

            public String getNow_number() {
                return now_number;
            }
        }
    }
}
