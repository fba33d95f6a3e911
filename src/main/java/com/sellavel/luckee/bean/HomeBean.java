/*
 * Holds the home screen payload under info: a banner wrapper, lists of stores, flash sales, group
 * buys and several goods sections, scrolling notices, category tiles, life pictures, three text
 * labels, the flash-sale hour and countdown, a city id and a system status record. Each nested
 * type is a flat set of strings read through getters. NewGoodsBean and ShowGoodsBean alone add a
 * setter for their collection flag, so that flag can be changed in place on the loaded object.
 * Flags and numbers are strings, so callers compare or parse them as text.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 首页数据
 */
public class HomeBean {
    /**
     * Null when the payload has no info; every list here is reached through it and can itself be
     * null.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * A single object, not a list; the slides are its head list, reached with
         * getBanner().getHead().
         */
        private BannerBean banner;
        /**
         * 热门门店
         */
        private List<StoreBean> store;
        /**
         * 限时抢购
         */
        private List<LimitBean> limit;
        /**
         * 限时团购
         */
        private List<GroupBean> group;
        /**
         * hot_goods, new_goods and show_goods use three different entry types, and only the last
         * two carry reward and collection fields.
         */
        private List<HotGoodsBean> hot_goods;
        private List<NewGoodsBean> new_goods;
        private List<ShowGoodsBean> show_goods;
        /**
         * 商家动态（滚动公告）
         */
        private List<SellerDynamicsBean> seller_dynamics;
        /**
         * Category tiles hold only an id and a picture, with no title text.
         */
        private List<NewcateBean> newcate;
        /**
         * 生活馆的三张图片地址
         */
        private List<String> life_pic;
        private String new_txt;
        private String show_txt;
        private String like_txt;
        /**
         * 最近一场抢购的整点，如 "10"
         */
        private String recent;
        /**
         * 抢购倒计时的时、分、秒（整数字符串）
         */
        private String hour;
        private String min;
        private String sec;
        private String city_id;
        /**
         * A system status record, null when absent, so check it before calling getStatus().
         */
        private SystemBean system;

        public BannerBean getBanner() {
            return banner;
        }

        public List<StoreBean> getStore() {
            return store;
        }

        public List<LimitBean> getLimit() {
            return limit;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public List<HotGoodsBean> getHot_goods() {
            return hot_goods;
        }

        public List<NewGoodsBean> getNew_goods() {
            return new_goods;
        }

        public List<ShowGoodsBean> getShow_goods() {
            return show_goods;
        }

        public List<SellerDynamicsBean> getSeller_dynamics() {
            return seller_dynamics;
        }

        public List<NewcateBean> getNewcate() {
            return newcate;
        }

        /**
         * The list length is not checked here, so reading index 2 from a shorter list throws
         * IndexOutOfBoundsException.
         */
        public List<String> getLife_pic() {
            return life_pic;
        }

        public String getNew_txt() {
            return new_txt;
        }

        public String getShow_txt() {
            return show_txt;
        }

        public String getLike_txt() {
            return like_txt;
        }

        /**
         * An hour as text, such as "10"; parse it before comparing with the current hour, since
         * "9" sorts after "10" as text.
         */
        public String getRecent() {
            return recent;
        }

        /**
         * After parsing, the remaining seconds are hour*3600 + min*60 + sec; for example, "0",
         * "12" and "5" give 725. A non-numeric string makes Integer.parseInt throw
         * NumberFormatException.
         */
        public String getHour() {
            return hour;
        }

        public String getMin() {
            return min;
        }

        public String getSec() {
            return sec;
        }

        public String getCity_id() {
            return city_id;
        }

        public SystemBean getSystem() {
            return system;
        }

        public static class BannerBean {
            private List<HeadBean> head;

            /**
             * Null when the banner object has no head list.
             */
            public List<HeadBean> getHead() {
                return head;
            }

            /**
             * One banner slide; its click target comes from reading url_type first, then url and,
             * for goods, goods_type.
             */
            public static class HeadBean {
                private String pic;
                private String title;
                /**
                 * "1" 网页（url 是地址），"2" 商品（url 是商品 id），"3" 直播店铺（url 是店铺 id）
                 */
                private String url_type;
                /**
                 * For url_type "2" or "3" it holds an id rather than an address, so branch on
                 * url_type before opening it.
                 */
                private String url;
                /**
                 * url_type 为 "2" 时："0" 普通商品，"1" 活动商品，"2" 旅游商品，"3" 乐点商品
                 */
                private String goods_type;

                public String getPic() {
                    return pic;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl_type() {
                    return url_type;
                }

                public String getUrl() {
                    return url;
                }

                /**
                 * Read only when url_type is "2"; for other types the value carries no meaning.
                 */
                public String getGoods_type() {
                    return goods_type;
                }
            }
        }

        /**
         * is_live is text. Testing "0".equals(getIs_live()) treats null as live, while testing
         * against "1" treats it as not live, so the chosen test decides how null is handled.
         */
        public static class StoreBean {
            private String store_id;
            private String name;
            private String logo;
            /**
             * "0" 未在直播
             */
            private String is_live;

            public String getStore_id() {
                return store_id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getIs_live() {
                return is_live;
            }
        }

        /**
         * A flash-sale entry; it carries both goods_id and group_id, and its picture field is
         * goods_pic, not logo_pic as in the goods lists.
         */
        public static class LimitBean {
            private String goods_id;
            private String group_id;
            private String goods_name;
            private String goods_pic;
            private String price;
            /**
             * 赠送的乐贝、乐点，Base64 编码
             */
            private String money_lbei;
            private String money_ldian;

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

            /**
             * Returns the encoded text as is, and the caller does the decoding for both reward
             * fields.
             */
            public String getMoney_lbei() {
                return money_lbei;
            }

            public String getMoney_ldian() {
                return money_ldian;
            }
        }

        /**
         * A group-buy entry; unlike LimitBean it has no plain price, only f_price, plus
         * rest_person and type.
         */
        public static class GroupBean {
            private String goods_id;
            private String group_id;
            private String goods_name;
            private String goods_pic;
            /**
             * 一级团价格
             */
            private String f_price;
            /**
             * 还差的人数
             */
            private String rest_person;
            /**
             * 团购类型，原样传给团购详情页
             */
            private String type;
            /**
             * 赠送的乐贝、乐点，Base64 编码
             */
            private String money_lbei;
            private String money_ldian;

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

            public String getF_price() {
                return f_price;
            }

            public String getRest_person() {
                return rest_person;
            }

            /**
             * Returned unchanged, so the value can be handed on without being interpreted here.
             */
            public String getType() {
                return type;
            }

            public String getMoney_lbei() {
                return money_lbei;
            }

            public String getMoney_ldian() {
                return money_ldian;
            }
        }

        /**
         * Distinct from ChatRoomBean.HotGoodsBean despite the same simple name; this one also has
         * a price.
         */
        public static class HotGoodsBean {
            private String goods_id;
            private String goods_name;
            private String logo_pic;
            private String price;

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
        }

        /**
         * Its id field is newgoods_id while ShowGoodsBean's is showgoods_id, so code shared by
         * both lists must call a different getter for each.
         */
        public static class NewGoodsBean {
            private String newgoods_id;
            private String store_id;
            private String goods_name;
            private String logo_pic;
            private String price;
            private String money_lbei;
            private String money_ldian;
            /**
             * "1" 已收藏
             */
            private String is_collection;

            public String getNewgoods_id() {
                return newgoods_id;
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
             * Changes only this entry; for example, setting "1" marks it collected, and no other
             * entry or list is touched.
             */
            public void setIs_collection(String is_collection) {
                this.is_collection = is_collection;
            }
        }

        public static class ShowGoodsBean {
            private String showgoods_id;
            private String store_id;
            private String goods_name;
            private String logo_pic;
            private String price;
            private String money_lbei;
            private String money_ldian;
            /**
             * "1" 已收藏
             */
            private String is_collection;

            public String getShowgoods_id() {
                return showgoods_id;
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
             * Same rule as in NewGoodsBean: the change stays on this entry.
             */
            public void setIs_collection(String is_collection) {
                this.is_collection = is_collection;
            }
        }

        /**
         * goods_id matters for navigation when show_type is "1"; for other values this type gives
         * no target.
         */
        public static class SellerDynamicsBean {
            /**
             * "1" 商品动态，点击进入商品详情
             */
            private String show_type;
            private String goods_id;
            private String goods_name;

            public String getShow_type() {
                return show_type;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }
        }

        public static class NewcateBean {
            private String id;
            private String pic;

            public String getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }
        }

        /**
         * Wraps one status string; comparing "1".equals(getStatus()) treats a missing value as no
         * unread messages.
         */
        public static class SystemBean {
            /**
             * "1" 有未读系统消息
             */
            private String status;

            public String getStatus() {
                return status;
            }
        }
    }
}
