/*
 * A mutable holder with public fields and no methods, filled field by field.
 */
package com.sellavel.luckee.bean;

/**
 * 分享内容，由调用方直接填字段后交给 ShareDialog；id 用于统计分享的是哪件商品。
 */
public class ShareInfo {
    public String title;
    public String text;
    public String targetUrl;
    public String imgUrl;
    public String id;
}
