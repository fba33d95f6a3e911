package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 首页“换一批”新品
 */
public class ReNewGoodsBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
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

        public void setIs_collection(String is_collection) {
            this.is_collection = is_collection;
        }
    }
}
