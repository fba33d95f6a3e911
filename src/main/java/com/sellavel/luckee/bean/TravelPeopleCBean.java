/*
 * Mutable copy of a traveller chosen for an order. Unlike TravelPeopleBean.InfoBean it has
 * setters, so its fields can be filled one by one; only the nested class carries data.
 */
package com.sellavel.luckee.bean;

/**
 * 下单页已选的出行人（从 TravelPeopleBean 里勾选的复制过来）
 */
public class TravelPeopleCBean {
    /**
     * Its fields mirror TravelPeopleBean.InfoBean, so a copy calls each setter with the matching
     * getter. user_id, isdel and ischeck can be written but have no getter here.
     */
    public static class InfoBean {
        private String id;
        private String user_id;
        private String name;
        private String type_name;
        private String idcard;
        private String tel;
        private String isdel;
        private boolean ischeck;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setIsdel(String isdel) {
            this.isdel = isdel;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
