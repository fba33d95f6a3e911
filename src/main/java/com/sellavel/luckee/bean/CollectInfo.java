/*
 * Plain holder of three public string fields, all null until assigned.
 */
package com.sellavel.luckee.bean;

public class CollectInfo {
    public String title;
    public String img;
    public String price;
}
