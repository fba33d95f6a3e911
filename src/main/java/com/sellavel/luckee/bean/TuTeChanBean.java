/*
 * Maps the home-page response: a carousel list, travel goods and local-specialty goods. Every
 * field is read-only and filled from keys matching the field names, so renaming a field stops it
 * from being parsed.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 千百汇：轮播、旅游和土特产商品
 */
public class TuTeChanBean {
    /**
     * Null until parsed, and each list inside may also be null when its key is absent.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Carousel entries carry only an image address.
         */
        private List<BannerBean> banner;
        private List<LuyouBean> luyou;
        private List<TtcBean> ttc;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<LuyouBean> getLuyou() {
            return luyou;
        }

        public List<TtcBean> getTtc() {
            return ttc;
        }

        public static class BannerBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }

        public static class LuyouBean {
            private String goods_name;
            private String logo_pic;
            /**
             * Kept as the raw string from the response and never parsed to a number here.
             */
            private String price;
            /**
             * 已售笔数
             */
            private String sellnum;

            public String getGoods_name() {
                return goods_name;
            }

            public String getLogo_pic() {
                return logo_pic;
            }

            public String getPrice() {
                return price;
            }

            public String getSellnum() {
                return sellnum;
            }
        }

        /**
         * Same fields as LuyouBean without the sales count.
         */
        public static class TtcBean {
            private String goods_name;
            private String logo_pic;
            private String price;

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
    }
}
