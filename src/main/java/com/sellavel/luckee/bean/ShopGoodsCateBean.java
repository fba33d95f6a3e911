/*
 * Models a two-level category tree. Each top entry has a name, a list of child categories with
 * ids, and a local expanded flag.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 店铺的商品分类（一级分类下带二级分类）
 */
public class ShopGoodsCateBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String classname;
        private List<TwoBean> two;
        /**
         * 本地展开状态，不来自服务器
         */
        private boolean is_check;

        public String getClassname() {
            return classname;
        }

        public List<TwoBean> getTwo() {
            return two;
        }

        /**
         * Reads the local expanded flag, which is false on a new object until set.
         */
        public boolean is_check() {
            return is_check;
        }

        public void setIs_check(boolean is_check) {
            this.is_check = is_check;
        }

        public static class TwoBean {
            /**
             * Only child categories carry an id; the top level is identified by its name alone.
             */
            private String id;
            private String classname;

            public String getId() {
                return id;
            }

            public String getClassname() {
                return classname;
            }
        }
    }
}
