/*
 * Models the points-mall home response: an info object carrying banners, categories and a page of
 * goods. A banner's url is read according to url_type, and goods_type only matters when url_type
 * is "2". Goods entries keep a favourite flag that callers can flip locally through setIs_sc, the
 * only setter in the file, so a shown list can reflect a toggle without reloading.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 乐点商城首页：轮播、分类、商品列表（分页）
 */
public class LDShopBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<BannerBean> banner;
        private List<GoodsCateBean> goods_cate;
        /**
         * No page number or total is kept here, so whoever loads pages must track which page this
         * list belongs to.
         */
        private List<GoodsListBean> goods_list;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<GoodsCateBean> getGoods_cate() {
            return goods_cate;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class BannerBean {
            private String pic;
            private String title;
            /**
             * "1" 网页（url 是地址），"2" 商品（url 是商品 id），"3" 直播店铺（url 是店铺 id）
             */
            private String url_type;
            /**
             * Read only together with url_type, because the same field holds either a web address
             * or an id; opening it as a link without checking url_type first would fail for ids.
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

            public String getGoods_type() {
                return goods_type;
            }
        }

        public static class GoodsCateBean {
            private String cate_id;
            private String classname;
            private String logo_pic;

            public String getCate_id() {
                return cate_id;
            }

            public String getClassname() {
                return classname;
            }

            public String getLogo_pic() {
                return logo_pic;
            }
        }

        public static class GoodsListBean {
            private String goodsid;
            private String store_id;
            private String goods_name;
            private String logo_pic;
            /**
             * 乐点价格
             */
            private String price;
            /**
             * "1" 已收藏
             */
            private String is_sc;

            public String getGoodsid() {
                return goodsid;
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

            public String getIs_sc() {
                return is_sc;
            }

            /**
             * Changes the favourite flag in memory only; nothing in this class sends the change
             * anywhere.
             */
            public void setIs_sc(String is_sc) {
                this.is_sc = is_sc;
            }
        }
    }
}
