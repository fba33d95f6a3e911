/*
 * Models a store home page: one info object holds the store profile, location, live-stream state,
 * a goods list and one featured activity. Flags are strings compared with fixed values such as "1"
 * or "0". The two money fields are encoded in goods_list items but plain in dongtai, so the same
 * reading code cannot serve both. Only the favourite flag on goods items can be changed.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 店铺主页：店铺信息、增值活动和商品列表
 */
public class ShopBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Each getter returns the stored value directly; lists and nested objects may be null on an
     * instance built without them.
     */
    public static class InfoBean {
        private String store_id;
        private String name;
        private String shop_name;
        /**
         * 店铺类别
         */
        private String industry;
        /**
         * 粉丝数
         */
        private String num;
        /**
         * "0" 未关注
         */
        private String is_guanzhu;
        /**
         * 店铺简介
         */
        private String profile;
        /**
         * 人均
         */
        private String link;
        /**
         * 背景图片地址
         */
        private List<String> bj_pic;
        /**
         * 详细地址
         */
        private String yuhuo;
        private String province;
        private String city;
        /**
         * Coordinates are strings; parse both to numbers before using them as a position, e.g.
         * "30.25" becomes 30.25.
         */
        private String latitude;
        private String longitude;
        private String chat_id;
        /**
         * "1" 正在直播
         */
        private String is_live;
        /**
         * A stream address string, meaningful alongside is_live equal to "1"; ReGetRtmpPullUrlBean
         * carries a refreshed address of the same kind.
         */
        private String rtmpPullUrl;
        /**
         * Null on an instance built without goods; items are read through GoodsListBean getters.
         */
        private List<GoodsListBean> goods_list;
        /**
         * 增值活动
         */
        private DongtaiBean dongtai;

        public String getStore_id() {
            return store_id;
        }

        public String getName() {
            return name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getIndustry() {
            return industry;
        }

        /**
         * Follower count is kept as text; parse it before adding to it.
         */
        public String getNum() {
            return num;
        }

        /**
         * Test against "0" for not followed.
         */
        public String getIs_guanzhu() {
            return is_guanzhu;
        }

        public String getProfile() {
            return profile;
        }

        public String getLink() {
            return link;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this object.
         */
        public List<String> getBj_pic() {
            return bj_pic;
        }

        public String getYuhuo() {
            return yuhuo;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getChat_id() {
            return chat_id;
        }

        public String getIs_live() {
            return is_live;
        }

        public String getRtmpPullUrl() {
            return rtmpPullUrl;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public DongtaiBean getDongtai() {
            return dongtai;
        }

        /**
         * One goods card. Here id holds the goods id, while DongtaiBean names the same idea
         * goods_id.
         */
        public static class GoodsListBean {
            /**
             * 商品 id
             */
            private String id;
            private String store_id;
            private String goods_name;
            private String logo_pic;
            private String price;
            /**
             * 赠送的乐贝、乐点，Base64 编码
             */
            private String money_lbei;
            /**
             * Encoded like money_lbei; decode both before display.
             */
            private String money_ldian;
            /**
             * "1" 已收藏
             */
            private String is_collection;

            public String getId() {
                return id;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getLogo_pic() {
                return logo_pic;
            }

            public String getPrice() {
                return price;
            }

            public String getMoney_lbei() {
                return money_lbei;
            }

            public String getMoney_ldian() {
                return money_ldian;
            }

            public String getIs_collection() {
                return is_collection;
            }

            /**
             * Lets the page flip the favourite state locally; write "1" for favourited to keep the
             * server's meaning.
             */
            public void setIs_collection(String is_collection) {
                this.is_collection = is_collection;
            }
        }

        /**
         * The remaining fields describe a real activity only when goods_id is not "0".
         */
        public static class DongtaiBean {
            /**
             * "0" 表示没有增值活动
             */
            private String goods_id;
            private String goods_name;
            private String logo_pic;
            private String price;
            /**
             * 赠送的乐贝、乐点（明文）
             */
            private String money_lbei;
            /**
             * Plain text like money_lbei here, unlike in GoodsListBean.
             */
            private String money_ldian;
            /**
             * 付款人数
             */
            private String sell_num;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getLogo_pic() {
                return logo_pic;
            }

            public String getPrice() {
                return price;
            }

            public String getMoney_lbei() {
                return money_lbei;
            }

            public String getMoney_ldian() {
                return money_ldian;
            }

            /**
             * Payer count as text.
             */
            public String getSell_num() {
                return sell_num;
            }
        }
    }
}
