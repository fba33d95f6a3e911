/*
 * Models a goods specification table: a list of groups, each with a name and options. Every option
 * has an id, a label and a local selected flag.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 商品规格：每组规格和组内的选项（Goods_getGoodSku 的 info.sku）
 */
public class SkuBeans {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<SkuBean> sku;

        public List<SkuBean> getSku() {
            return sku;
        }

        public static class SkuBean {
            /**
             * 规格组名，如 "颜色"
             */
            private String skuName;
            /**
             * Nothing in these classes limits a group to one selected option; that rule, if
             * wanted, lives with the code that calls setIscheck.
             */
            private List<DataBean> data;

            public String getSkuName() {
                return skuName;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String sku_id;
                private String name;
                /**
                 * 本地选中状态，不来自服务器
                 */
                private boolean ischeck;

                public String getSku_id() {
                    return sku_id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * False on a new object until setIscheck is called.
                 */
                public boolean ischeck() {
                    return ischeck;
                }

                public void setIscheck(boolean ischeck) {
                    this.ischeck = ischeck;
                }
            }
        }
    }
}
