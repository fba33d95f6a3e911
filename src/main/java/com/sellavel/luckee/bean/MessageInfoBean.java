/*
 * A message list kept directly under infoma, each entry holding a title, add time and body as
 * plain strings; an unset list reads null.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageInfoBean {
    private List<InfomaBean> infoma;

    public List<InfomaBean> getInfoma() {
        return infoma;
    }

    public static class InfomaBean {
        private String title;
        private String addtime;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }
    }
}
