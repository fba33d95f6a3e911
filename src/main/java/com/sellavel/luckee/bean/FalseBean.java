package com.sellavel.luckee.bean;

/**
 * 直播页声明的列表元素；调用方不读字段
 */
public class FalseBean {
}
