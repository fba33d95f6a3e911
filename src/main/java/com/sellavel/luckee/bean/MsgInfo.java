/*
 * Three public string fields with no methods; each stays null until assigned.
 */
package com.sellavel.luckee.bean;

/**
 * 消息
 */
public class MsgInfo {
    public String title;
    public String describe;
    public String addtime;


}
