/*
 * Holds two lists, hot and history. Both entry types carry a single content string, yet they are
 * distinct classes, so one cannot be passed where the other is expected.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 搜索页的热门搜索和搜索历史
 */
public class F3SearchListBean {
    private List<HotBean> hot;
    private List<HistoryBean> history;

    public List<HotBean> getHot() {
        return hot;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public static class HotBean {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class HistoryBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
