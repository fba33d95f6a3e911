package com.sellavel.luckee.activity.alipay;

/**
 * 支付宝支付的消息对象；调用方只把 msg.obj 转成 InfoBean 后调起支付，不读字段
 */
public class ALiBean {
    public static class InfoBean {
    }
}
