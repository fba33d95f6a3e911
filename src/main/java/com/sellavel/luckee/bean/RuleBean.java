/*
 * Pairs a notice page address at the top level with an info object naming the goods and the store;
 * the two are read independently.
 */
package com.sellavel.luckee.bean;

/**
 * 旅游商品的购买须知和商品、店铺名称
 */
public class RuleBean {
    /**
     * 购买须知页面地址
     */
    private String instructions;
    private InfoBean info;

    public String getInstructions() {
        return instructions;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String goods_name;
        private String store_name;

        public String getGoods_name() {
            return goods_name;
        }

        public String getStore_name() {
            return store_name;
        }
    }
}
