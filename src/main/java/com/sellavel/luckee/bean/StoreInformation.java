/*
 * Data holder for a response with a string status `re` and one nested `info` object of store
 * fields. Every scalar field is a String, including counts and star scores such as 4.8 in the
 * sample, so callers must parse them before any arithmetic; `license_pic2` is the only list. All
 * access goes through plain getters and setters that store and return references unchanged, with
 * no validation or defaults, so unset fields read as null.
 */
package com.sellavel.luckee.bean;

import java.util.List;

public class StoreInformation {

    private InfoBean info;
    /**
     * Because `re` is text, compare it with string equality rather than a numeric check.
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
     * This nested type is static, so it can be built without an outer `StoreInformation`;
     * `getInfo` returns null until `setInfo` is called.
     */
    public static class InfoBean {
        /**
         * store_id : 10
         * name
         * link
         * logo
         * industry : 电子产品
         * license_pic
         * username
         * kefu_tel
         * title
         * is_guanzhu : 1
         * num : 1
         * haoping : 100
         * xiangfu_star : 4.8
         * wuliu_star : 4.8
         * service_star : 4.8
         * mspl : 100
         * wlpl : 100
         * fwpl : 100
         * license_pic2
         */

        private String store_id;
        private String name;
        private String link;
        private String logo;
        private String industry;
        private String license_pic;
        private String username;
        private String kefu_tel;
        private String title;
        /**
         * The sample value 1 arrives as a string, so a check needs `"1".equals(...)` rather than
         * an int comparison.
         */
        private String is_guanzhu;
        private String num;
        private String haoping;
        /**
         * Star scores like 4.8 must be parsed, e.g. with `Double.parseDouble`, which throws on
         * null or non-numeric text.
         */
        private String xiangfu_star;
        private String wuliu_star;
        private String service_star;
        /**
         * `mspl`, `wlpl` and `fwpl` hold text such as 100 in the sample and need parsing for
         * numeric use.
         */
        private String mspl;
        private String wlpl;
        private String fwpl;
        /**
         * This is the only collection field; it is null until set, so callers should null-check
         * before iterating.
         */
        private List<String> license_pic2;

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getLicense_pic() {
            return license_pic;
        }

        public void setLicense_pic(String license_pic) {
            this.license_pic = license_pic;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getKefu_tel() {
            return kefu_tel;
        }

        public void setKefu_tel(String kefu_tel) {
            this.kefu_tel = kefu_tel;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIs_guanzhu() {
            return is_guanzhu;
        }

        public void setIs_guanzhu(String is_guanzhu) {
            this.is_guanzhu = is_guanzhu;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getHaoping() {
            return haoping;
        }

        public void setHaoping(String haoping) {
            this.haoping = haoping;
        }

        public String getXiangfu_star() {
            return xiangfu_star;
        }

        public void setXiangfu_star(String xiangfu_star) {
            this.xiangfu_star = xiangfu_star;
        }

        public String getWuliu_star() {
            return wuliu_star;
        }

        public void setWuliu_star(String wuliu_star) {
            this.wuliu_star = wuliu_star;
        }

        public String getService_star() {
            return service_star;
        }

        public void setService_star(String service_star) {
            this.service_star = service_star;
        }

        public String getMspl() {
            return mspl;
        }

        public void setMspl(String mspl) {
            this.mspl = mspl;
        }

        public String getWlpl() {
            return wlpl;
        }

        public void setWlpl(String wlpl) {
            this.wlpl = wlpl;
        }

        public String getFwpl() {
            return fwpl;
        }

        public void setFwpl(String fwpl) {
            this.fwpl = fwpl;
        }

        public List<String> getLicense_pic2() {
            return license_pic2;
        }

        /**
         * This keeps the given list reference, not a copy, so later changes to the caller's list
         * appear through `getLicense_pic2`.
         */
        public void setLicense_pic2(List<String> license_pic2) {
            this.license_pic2 = license_pic2;
        }
    }
}
