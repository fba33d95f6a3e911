package com.sellavel.luckee.bean;

public class OrderListFooterBean extends OrderListBaseBean {
    public String store_pic;

    public String classification;//  订单的形式：0是普通订单,1是拼团订单,2是砍价订单,  3是逛买订单,4数量限制砍价,5  时间限制 砍价
    public String integral_price;//用于拼团 砍价 逛买的的价格之和 用于计算

    public String user_lbei;//（享受人数任务的）人数任务 人数 用于最外层 用于拼团 砍价 逛买 的购买人数任务
    public String order_status;//对应订单当前状态   待付款 0 ： 已付款待发货 1 ：待收货 2  ： 已收货待评价/未完成 3 ： 已完成 4 ： 已取消待退款 5 ： 退款中 6 ： 已退款 7 ： 待收货申请退款 8 ： 待收货已拒绝退款
    public String evaluate_type;//0 姓名，运费 等等等 用于计算


    public String zk_express_fee;//全部折扣活动获得的包邮费用之和 用于计算
    public String express_fee;//全部运费之和  用于计算
    /**
     * copewith_price is a string like the other amounts; parse it before summing it with the fee
     * fields.
     */
    public String copewith_price;

}
