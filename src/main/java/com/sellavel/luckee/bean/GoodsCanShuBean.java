/*
 * Data holder for a response with a string status `re` and one nested `info` object, whose fields
 * are all strings plus a list of title and detail pairs. Fields are private and reached only
 * through getters and setters that store and return references as given, with no validation or
 * defaults, so unset fields read as null. The nesting follows the sample JSON shown in the
 * Javadoc.
 */
package com.sellavel.luckee.bean;

import java.util.List;

public class GoodsCanShuBean {

    /**
     * info : {"goodsid":"0","pinpai":"","xinghao":"","fengge":"","can_detail":[{"can_title":"蓝牙版本","can_detail":"4.0"},{"can_title":"机身防水","can_detail":"IPX7"},{"can_title":"定时提醒","can_detail":"闹铃"},{"can_title":"运动闹钟","can_detail":"有"}]}
     * re : 0
     */

    private InfoBean info;
    /**
     * `re` is a String, so callers must compare it as text, e.g. `"0".equals(getRe())`, not as a
     * number.
     */
    private String re;

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * This nested type is static, so it can be built without an outer instance; `getInfo` returns
     * null until `setInfo` is called.
     */
    public static class InfoBean {
        /**
         * goodsid : 0
         * pinpai : 品牌
         * xinghao : 型号
         * fengge : 风格
         * can_detail : [{"can_title":"蓝牙版本","can_detail":"4.0"},{"can_title":"机身防水","can_detail":"IPX7"},{"can_title":"定时提醒","can_detail":"闹铃"},{"can_title":"运动闹钟","can_detail":"有"}]
         */

        private String goodsid;
        private String pinpai;
        private String xinghao;
        private String fengge;
        /**
         * These four fields are absent from the Javadoc sample and stay null unless the source
         * data supplies them.
         */
        private String store_id;
        private String zhidi;
        private String kuanshi;
        private String addenterprise;

        /**
         * Each element pairs a `can_title` with a `can_detail` string; e.g. the sample's first
         * entry has `can_detail` 4.0.
         */
        private List<CanDetailBean> can_detail;

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getZhidi() {
            return zhidi;
        }

        public void setZhidi(String zhidi) {
            this.zhidi = zhidi;
        }

        public String getKuanshi() {
            return kuanshi;
        }

        public void setKuanshi(String kuanshi) {
            this.kuanshi = kuanshi;
        }

        public String getAddenterprise() {
            return addenterprise;
        }

        public void setAddenterprise(String addenterprise) {
            this.addenterprise = addenterprise;
        }

        public String getFengge() {
            return fengge;
        }

        public void setFengge(String fengge) {
            this.fengge = fengge;
        }

        public String getPinpai() {
            return pinpai;
        }

        public void setPinpai(String pinpai) {
            this.pinpai = pinpai;
        }

        public String getXinghao() {
            return xinghao;
        }

        public void setXinghao(String xinghao) {
            this.xinghao = xinghao;
        }


        public List<CanDetailBean> getCan_detail() {
            return can_detail;
        }

        /**
         * This keeps the caller's list reference rather than a copy, so later edits to that list
         * show through `getCan_detail`.
         */
        public void setCan_detail(List<CanDetailBean> can_detail) {
            this.can_detail = can_detail;
        }

        /**
         * This is the innermost pair type; its `can_detail` is a single String, unlike the outer
         * list field with the same name.
         */
        public static class CanDetailBean {
            /**
             * can_title : 蓝牙版本
             * can_detail : 4.0
             */

            private String can_title;
            private String can_detail;

            public String getCan_title() {
                return can_title;
            }

            public void setCan_title(String can_title) {
                this.can_title = can_title;
            }

            public String getCan_detail() {
                return can_detail;
            }

            public void setCan_detail(String can_detail) {
                this.can_detail = can_detail;
            }
        }
    }
}
