/*
 * Wraps a list whose entry type adds no members, so any change to the parent type's fields changes
 * this response too.
 */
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

    /**
     * 与首页新品同样的字段
     */
    public static class InfoBean extends HomeBean.InfoBean.NewGoodsBean {
    }
}
