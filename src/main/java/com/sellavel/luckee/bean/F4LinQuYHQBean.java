/*
 * Declares only an empty nested type, so a parsed item exposes no data.
 */
package com.sellavel.luckee.bean;

/**
 * 可领取的优惠券；调用方只声明了列表，不读字段
 */
public class F4LinQuYHQBean {
    public static class InfoBean {
    }
}
