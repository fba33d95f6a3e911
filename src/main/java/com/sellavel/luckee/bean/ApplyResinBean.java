/*
 * Holds a list of reason entries, each an id and a text plus a boolean check flag, which is the
 * only field a caller can set.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 商家入驻的申请原因列表
 */
public class ApplyResinBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String id;
        private String reason;
        /**
         * 本地勾选状态，不来自服务器
         */
        private boolean is_check;

        public String getId() {
            return id;
        }

        public String getReason() {
            return reason;
        }

        /**
         * Returns false until setIs_check(true) is called, because a boolean field starts as
         * false.
         */
        public boolean is_check() {
            return is_check;
        }

        public void setIs_check(boolean is_check) {
            this.is_check = is_check;
        }
    }
}
