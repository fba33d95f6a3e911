/*
 * Holds one spec combination's picture, price, stock, id and text, all read through getters; key
 * is the only field with a setter.
 */
package com.sellavel.luckee.bean;

/**
 * 一个规格组合（Goods_getGoodSku 的 info.sku_attr 里的一项），key 是该组合的 json 键，由调用方设置
 */
public class BathChooseBean {
    private String key;
    private String pic;
    private String price;
    /**
     * 库存件数
     */
    private String store;
    private String skuId;
    private String skuInfo;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stock is a string, so a quantity check must parse it first; for example, with "5" a request
     * for 6 units exceeds it.
     */
    public String getStore() {
        return store;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuInfo() {
        return skuInfo;
    }
}
