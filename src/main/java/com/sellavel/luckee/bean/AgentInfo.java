/*
 * Plain data holder of public mutable fields with no methods; strings start null and ints start at
 * zero.
 */
package com.sellavel.luckee.bean;

public class AgentInfo {
    public String headImng;//头像地址
    public String name;
    public int num;//订单编号
    public String ranking;
    public String phone;
    public int probar;
    public String time;//时间


    public String profit;
}
