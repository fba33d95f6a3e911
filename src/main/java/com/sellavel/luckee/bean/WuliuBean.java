/*
 * Parses the logistics message list. Each InfomaBean is one message with a title, text, order
 * number, timestamp and thumbnails of the goods involved.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 物流消息列表
 */
public class WuliuBean {
    /**
     * Filled from the key "infoma", not "info" as in the other beans.
     */
    private List<InfomaBean> infoma;

    public List<InfomaBean> getInfoma() {
        return infoma;
    }

    public static class InfomaBean {
        /**
         * 消息 id，用于查看物流
         */
        private String id;
        private String title;
        private String msg;
        private String order_no;
        /**
         * 时间戳
         */
        private String create_at;
        /**
         * Only the logo image is mapped for each item, so an order with several goods yields
         * several thumbnails.
         */
        private List<GoodsInfoBean> goods_info;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCreate_at() {
            return create_at;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public static class GoodsInfoBean {
            private String logo_pic;

            public String getLogo_pic() {
                return logo_pic;
            }
        }
    }
}
