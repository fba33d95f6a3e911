/*
 * Wraps a list of reviews. Each holds the reviewer, text, time, spec text, image links, reply
 * state and like state, all as getter-only fields.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 商品评价列表
 */
public class CommentBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String nickname;
        private String headimg;
        /**
         * 用户等级名称
         */
        private String level;
        private String content;
        private String create_time;
        private String sku_info;
        /**
         * 评价图片地址，没有图片时为空数组
         */
        private List<String> pic;
        /**
         * "1" 商家已回复
         */
        private String isReply;
        /**
         * Meaningful only when isReply is "1"; otherwise it can be empty or null, so read it after
         * that check.
         */
        private String replyContent;
        /**
         * "1" 已点赞
         */
        private String status;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getLevel() {
            return level;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getSku_info() {
            return sku_info;
        }

        /**
         * Returns the stored list itself, so any edit a caller makes to it changes this review's
         * data.
         */
        public List<String> getPic() {
            return pic;
        }

        public String getIsReply() {
            return isReply;
        }

        public String getReplyContent() {
            return replyContent;
        }

        /**
         * A string, so the liked check is a text comparison against "1".
         */
        public String getStatus() {
            return status;
        }
    }
}
