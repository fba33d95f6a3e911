/*
 * Wraps a list of goods entries, each holding a name, a picture link and a price as strings; the
 * getters return the stored references, so a missing list reads as null.
 */
package com.sellavel.luckee.base;

import java.util.List;

/**
 * 店铺的虚拟（到店）商品列表
 */
public class StoreVirtualGoodBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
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
