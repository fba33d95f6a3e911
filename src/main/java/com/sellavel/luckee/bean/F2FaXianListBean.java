/*
 * Wraps a store list one level down, under info, so reading it takes getInfo().getDian_list(), and
 * either step can return null. Each store entry has the same six string fields as
 * F2SearchStoreBean.InfoBean but is a separate type.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 同城店铺列表
 */
public class F2FaXianListBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<DianListBean> dian_list;

        public List<DianListBean> getDian_list() {
            return dian_list;
        }

        public static class DianListBean {
            private String store_id;
            private String name;
            private String logo;
            /**
             * 平均评分，如 "4.8"
             */
            private String pinjun;
            /**
             * 人均消费
             */
            private String link;
            /**
             * 距离文字，"米" 表示没有距离
             */
            private String juli;

            public String getStore_id() {
                return store_id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            /**
             * Parse the rating before sorting stores by it, since text order and numeric order can
             * differ.
             */
            public String getPinjun() {
                return pinjun;
            }

            public String getLink() {
                return link;
            }

            /**
             * Returns the text unchanged, so hiding the distance means comparing it with that
             * marker string.
             */
            public String getJuli() {
                return juli;
            }
        }
    }
}
