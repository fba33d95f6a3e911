/*
 * Single public string field, null until assigned, with no methods.
 */
package com.sellavel.luckee.bean;

public class PhotoInfo {
    public String url;//网址
}
