/*
 * Plain holder of two public string fields, both null until assigned.
 */
package com.sellavel.luckee.bean;

public class ContactBen {
    public String name;//姓名
    public String phone;//手机号

}
