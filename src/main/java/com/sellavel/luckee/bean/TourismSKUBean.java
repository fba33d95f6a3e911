package com.sellavel.luckee.bean;

/**
 * 旅游商品的规格；调用方只声明了列表，不读字段
 */
public class TourismSKUBean {
}
