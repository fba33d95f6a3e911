package com.sellavel.luckee.bean;

/**
 * order_status, classification and evaluate_type repeat the footer's field names and codes, so
 * read both with the same code table.
 */
public class OrderListHeaderBean extends  OrderListBaseBean {
    public String pay_status;
    public String order_status;//对应订单当前状态   待付款 0 ： 已付款待发货 1 ：待收货 2  ： 已收货待评价/未完成 3 ： 已完成 4 ： 已取消待退款 5 ： 退款中 6 ： 已退款 7 ： 待收货申请退款 8 ： 待收货已拒绝退款
    public String classification;//  订单的形式：0是普通订单,1是拼团订单,2是砍价订单,  3是逛买订单,4数量限制砍价,5  时间限制 砍价
    public String evaluate_type;//0 姓名，运费 等等等 用于计算
    // 对应交易状态  正常交易 0 ： 交易关闭 1 ： 交易完成 2 ： 取消申请退款 3 ： 申请退款 4 ： 拒绝退款 5 ： 退款完成 6 ： 不可退款 7
    public String is_refund;


    public String store_id;
    public String store_pic;

    public String store_name;


}
