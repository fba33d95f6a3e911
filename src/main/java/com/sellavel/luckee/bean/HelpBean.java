/*
 * Wraps a list of question, answer and link entries, plus a local open flag that is the only
 * settable field.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 帮助中心的问答列表（钱包页取第 5 条作说明）
 */
public class HelpBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String question;
        private String answer;
        /**
         * 帮助详情页地址
         */
        private String url;
        /**
         * 本地展开状态，不来自服务器
         */
        private boolean open;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public String getUrl() {
            return url;
        }

        public boolean isOpen() {
            return open;
        }

        /**
         * open starts false, so every entry is collapsed until this is called. The fifth entry is
         * index 4, and get(4) on a shorter list throws IndexOutOfBoundsException.
         */
        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
