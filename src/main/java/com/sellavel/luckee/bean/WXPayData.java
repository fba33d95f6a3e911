/*
 * Carries the server's reply to a WeChat Pay order request. re is the outer result string, and
 * info holds the parameters passed to the WeChat SDK to open payment.
 */
package com.sellavel.luckee.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单返回，info 里是调起微信支付的参数
 */
public class WXPayData {
    private String re;
    /**
     * Null when the reply has no info object, so callers check it before reading any payment
     * field.
     */
    private InfoBean info;

    public String getRe() {
        return re;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * The only numeric field here, so the json value must parse as an int.
         */
        private int timestamp;
        /**
         * 对应 json 的 package（Java 关键字）
         */
        @SerializedName("package")
        private String packageX;
        /**
         * Passed on exactly as received.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
