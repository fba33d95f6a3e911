/*
 * Holds the two amounts gained by one check-in, both as strings to parse before use.
 */
package com.sellavel.luckee.bean;

/**
 * 签到成功的返回：本次获得的乐点和经验值
 */
public class SignBean {
    private String money_ldian;
    private String grow_val;

    public String getMoney_ldian() {
        return money_ldian;
    }

    public String getGrow_val() {
        return grow_val;
    }
}
