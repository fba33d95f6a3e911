/*
 * Public fields only; `id` defaults to zero and the strings to null.
 */
package com.sellavel.luckee.bean;

/**
 * 首页公告内容
 */
public class NoticeInfo {
    public int id;
    public String img;
    public String title;


}
