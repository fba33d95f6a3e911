/*
 * Wraps one nested record of six string fields that have getters only. When the record is absent,
 * getSotre_info returns null, so callers check it before reading any field.
 */
package com.sellavel.luckee.bean;

/**
 * 商家入驻申请信息（Store_sqInfo）；re 是申请状态，见 stubs/server/FIELDS.md
 */
public class ApplyStatusBean {
    /**
     * 字段名沿用接口的 sotre_info
     */
    private SotreInfoBean sotre_info;

    public SotreInfoBean getSotre_info() {
        return sotre_info;
    }

    public static class SotreInfoBean {
        /**
         * 注册名称
         */
        private String thumname;
        /**
         * 意向区域
         */
        private String intention;
        private String realname;
        private String shop_mobile;
        private String mobile;
        /**
         * 开户银行
         */
        private String name;

        public String getThumname() {
            return thumname;
        }

        public String getIntention() {
            return intention;
        }

        public String getRealname() {
            return realname;
        }

        public String getShop_mobile() {
            return shop_mobile;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Returns the field noted above as the bank, so the getter's name does not say what the
         * value holds.
         */
        public String getName() {
            return name;
        }
    }
}
