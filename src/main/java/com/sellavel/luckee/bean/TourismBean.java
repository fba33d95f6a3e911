/*
 * Models a tourism goods detail: store id, name, banner images, a detail page address, the ticket
 * price, opening hours and address parts. All are strings except the banner list.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 旅游商品详情
 */
public class TourismBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String store_id;
        private String goods_name;
        /**
         * Each banner is an object wrapping one picture address, so call getBanner() and then
         * getPic() on each item.
         */
        private List<BannerBean> banner;
        /**
         * 详情页地址
         */
        private String detail;
        /**
         * 门票价格（字段名为 sales）
         */
        private String sales;
        /**
         * 营业时间
         */
        private String business_start;
        /**
         * Closing time, paired with business_start to form the opening hours.
         */
        private String business_end;
        /**
         * Province, city, district and jiedao together give the full address, from broad to
         * narrow.
         */
        private String province;
        private String city;
        private String district;
        /**
         * 街道地址
         */
        private String jiedao;

        public String getStore_id() {
            return store_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public String getDetail() {
            return detail;
        }

        public String getSales() {
            return sales;
        }

        public String getBusiness_start() {
            return business_start;
        }

        public String getBusiness_end() {
            return business_end;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getJiedao() {
            return jiedao;
        }

        /**
         * Single-field wrapper for one image address.
         */
        public static class BannerBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }
    }
}
