/*
 * Public-field record; money values stay strings, while `status`, `isdel` and `id` are ints
 * defaulting to zero.
 */
package com.sellavel.luckee.bean;

public class RecordBean {
    public String title;//类型
    public String create_at;//时间 毫秒转时间
    public String amount;//变化的余额
    public String balance;//创建此条信息之后的余额
    public String bank_no;
    public int status;
    public int isdel;
    public int id;
}
