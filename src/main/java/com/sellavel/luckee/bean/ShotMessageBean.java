/*
 * Models a list of system messages, each holding an id, text content and the time it was added,
 * all as strings.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 系统消息列表
 */
public class ShotMessageBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String message_id;
        private String content;
        /**
         * The added time is kept as text in the form the server sends.
         */
        private String add_time;

        public String getMessage_id() {
            return message_id;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
