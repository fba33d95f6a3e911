/*
 * Detail of one system message: its content and add time under info, both strings, exposed through
 * getters only.
 */
package com.sellavel.luckee.bean;

/**
 * 一条系统消息的详情
 */
public class MessageInforBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String content;
        private String add_time;

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
