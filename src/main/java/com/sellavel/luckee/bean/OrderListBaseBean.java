package com.sellavel.luckee.bean;

/**
 * Shared fields for the header, content and footer rows of an order list; tag tells which kind a
 * row is.
 */
public class OrderListBaseBean {
    public String tag;//标识是footerView 或者 headerView 或者contentView
    public String o_id;
    public String order_no;
    public String type_status;//交易列表 当前状态：0  交易列表-待付款,1 交易列表-已付款,2 交易列表-待评价切待结算,3已完成
}
