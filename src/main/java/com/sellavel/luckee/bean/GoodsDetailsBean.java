/*
 * Holds one product's full record under info: goods data, price and rewards, spec and stock flags,
 * the latest review, store data with its range, share text and an activity countdown. Nested types
 * cover banner images, one short review and the store range. The recommended-item type sits at the
 * outer level, yet its list lives inside info. Flags are strings compared as text, and prices,
 * counts and the countdown values must be parsed before any arithmetic.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 商品详情（普通、乐点、限时抢购、限时团购商品详情页共用）
 */
public class GoodsDetailsBean {
    /**
     * Null if the payload has no info, and every other getter is reached through it.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String goods_id;
        private String goods_name;
        private String logo_pic;
        /**
         * 详情页地址，用 WebView 打开
         */
        private String detail;
        /**
         * Each banner entry wraps a single picture link, so building an image list means mapping
         * getPic() over it.
         */
        private List<BannerBean> banner;
        /**
         * Compare with oprice numerically after parsing, because text order differs: "100" sorts
         * before "99" as text. For example, price "79" and oprice "99" would show 99 struck
         * through.
         */
        private String price;
        /**
         * 原价，高于 price 时显示划线价
         */
        private String oprice;
        /**
         * 运费
         */
        private String freight;
        /**
         * 月销量
         */
        private String sales;
        /**
         * 购买最多可获得的乐贝、乐点（明文）
         */
        private String money_lbei;
        /**
         * Like money_lbei, this is plain text here, so unlike the encoded pairs in the list beans
         * it needs no decoding.
         */
        private String money_ldian;
        /**
         * 发货地
         */
        private String consignment;
        /**
         * 库存
         */
        private String store;
        /**
         * "1" 有规格，需要先选规格
         */
        private String sku_status;
        /**
         * "1" 到店消费商品，"0" 普通商品
         */
        private String classification;
        /**
         * "1" 活动商品，"0" 普通商品
         */
        private String type_status;
        /**
         * 购买须知，空则不显示
         */
        private String buy_notice;
        /**
         * "1" 已收藏
         */
        private String collect_status;
        /**
         * Its element type is the outer GoodsDetailsBean.RecommendBean, not a type nested in
         * InfoBean.
         */
        private List<RecommendBean> recommend;
        /**
         * 评价条数，"0" 为暂无评价
         */
        private String commentCount;
        /**
         * 最新的一条评价
         */
        private CommentBean comment;
        /**
         * Store fields sit flat in the same record as the goods fields rather than in their own
         * object; only the range has a nested type.
         */
        private String store_id;
        private String store_name;
        private String store_logo;
        private String kefu_tel;
        /**
         * Null when no range is sent, so check it before calling getDirec().
         */
        private StoreRangeBean store_range;
        /**
         * 关注人数，以 "-" 开头时不显示
         */
        private String follower_num;
        /**
         * 店铺的描述、服务、物流评分，如 "4.8"
         */
        private String store_describe;
        private String store_serve;
        private String store_logistics;
        private String shar_url;
        private String share_title;
        private String share_content;
        /**
         * 团购/抢购：已拼（已抢）数量
         */
        private String person_num;
        /**
         * group_id, is_endgroup and is_ingroup are read together for activity goods, and both
         * flags are compared against "1" as text.
         */
        private String group_id;
        /**
         * "1" 活动已结束
         */
        private String is_endgroup;
        /**
         * "1" 已参加该团
         */
        private String is_ingroup;
        /**
         * 活动剩余的时、分、秒（整数字符串）
         */
        private String h;
        private String m;
        private String s;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getLogo_pic() {
            return logo_pic;
        }

        public String getDetail() {
            return detail;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public String getPrice() {
            return price;
        }

        public String getOprice() {
            return oprice;
        }

        public String getFreight() {
            return freight;
        }

        public String getSales() {
            return sales;
        }

        public String getMoney_lbei() {
            return money_lbei;
        }

        public String getMoney_ldian() {
            return money_ldian;
        }

        public String getConsignment() {
            return consignment;
        }

        public String getStore() {
            return store;
        }

        public String getSku_status() {
            return sku_status;
        }

        public String getClassification() {
            return classification;
        }

        /**
         * Compared as text; "0" and "1" are the values described on the field, and null matches
         * neither.
         */
        public String getType_status() {
            return type_status;
        }

        public String getBuy_notice() {
            return buy_notice;
        }

        public String getCollect_status() {
            return collect_status;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public String getCommentCount() {
            return commentCount;
        }

        /**
         * Returns the three-field nested review type declared below, not the full review record.
         */
        public CommentBean getComment() {
            return comment;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getKefu_tel() {
            return kefu_tel;
        }

        public StoreRangeBean getStore_range() {
            return store_range;
        }

        /**
         * Returns the raw text, so the check for a leading "-" is done by the caller, for example
         * with startsWith("-").
         */
        public String getFollower_num() {
            return follower_num;
        }

        public String getStore_describe() {
            return store_describe;
        }

        public String getStore_serve() {
            return store_serve;
        }

        public String getStore_logistics() {
            return store_logistics;
        }

        public String getShar_url() {
            return shar_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getPerson_num() {
            return person_num;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getIs_endgroup() {
            return is_endgroup;
        }

        public String getIs_ingroup() {
            return is_ingroup;
        }

        /**
         * With h, m and s parsed, the remaining time in seconds is h*3600 + m*60 + s; for example,
         * "1", "5" and "30" give 3930. A non-numeric value makes Integer.parseInt throw
         * NumberFormatException.
         */
        public String getH() {
            return h;
        }

        public String getM() {
            return m;
        }

        public String getS() {
            return s;
        }

        public static class BannerBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }

        /**
         * Inside GoodsDetailsBean this name refers to this nested class, not to
         * com.sellavel.luckee.bean.CommentBean; code elsewhere must write
         * GoodsDetailsBean.InfoBean.CommentBean to reach it.
         */
        public static class CommentBean {
            private String headimg;
            private String nickname;
            private String content;

            public String getHeadimg() {
                return headimg;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }
        }

        public static class StoreRangeBean {
            /**
             * 方向，空则不显示距离
             */
            private String direc;
            private String distance;

            public String getDirec() {
                return direc;
            }

            /**
             * Returned as text with no unit handling; any unit is whatever the string already
             * holds.
             */
            public String getDistance() {
                return distance;
            }
        }
    }

    /**
     * 推荐商品
     */
    public static class RecommendBean {
        /**
         * Fields here are camelCase while InfoBean's are snake_case, so the same value goes by
         * different names in the two types, such as goodsId here and goods_id there.
         */
        private String goodsId;
        private String goodsName;
        private String logoPic;
        private String price;
        private String moneyLbei;
        private String moneyLdian;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getLogoPic() {
            return logoPic;
        }

        public String getPrice() {
            return price;
        }

        public String getMoneyLbei() {
            return moneyLbei;
        }

        public String getMoneyLdian() {
            return moneyLdian;
        }
    }
}
