/*
 * Holds the saved traveller list, filled from a response whose keys match the field names. Each
 * InfoBean carries one traveller's identity data plus a checkbox flag that only the client sets,
 * through setIscheck.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 常用出行人列表
 */
public class TravelPeopleBean {
    /**
     * Null until parsed. getInfo hands out this list itself, so toggling ischeck on its items
     * changes the shared instances.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String id;
        private String user_id;
        private String name;
        /**
         * 证件类型名称，如 "身份证"
         */
        private String type_name;
        private String idcard;
        private String tel;
        private String isdel;
        /**
         * 本地勾选状态，不来自服务器
         */
        private boolean ischeck;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getTel() {
            return tel;
        }

        public String getIsdel() {
            return isdel;
        }

        /**
         * Named without the usual is/get prefix; it pairs with setIscheck to track selection on
         * the list.
         */
        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
