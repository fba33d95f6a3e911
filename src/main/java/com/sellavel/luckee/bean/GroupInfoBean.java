/*
 * All four values are set by the constructor, and only choosed can change afterwards, through
 * setChoosed; id, name and logo stay fixed for the object's life.
 */
package com.sellavel.luckee.bean;

/**
 * 购物车的店铺分组（组元素），由购物车列表的店铺信息构造；choosed 是整组是否选中。
 */
public class GroupInfoBean {
    private String storeId;
    private String storeName;
    private String storeLogo;
    private boolean choosed;

    public GroupInfoBean(String storeId, String storeName, String storeLogo, boolean choosed) {
        this.storeId = storeId;
        this.storeName = storeName;
        this.storeLogo = storeLogo;
        this.choosed = choosed;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public boolean isChoosed() {
        return choosed;
    }

    /**
     * Updates this group's flag alone and touches no other object.
     */
    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
