/*
 * Shows a parcel's tracking: carrier name, logo and waybill number, a status text, and the list of
 * tracking steps. Each step pairs an event text with its time, both plain strings, and the list
 * keeps the order in which the steps were filled in.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 物流信息
 */
public class LogisticsBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * 物流状态文字
         */
        private String express_text;
        private String express_logo;
        private String express_no;
        private String express_name;
        /**
         * 物流轨迹
         */
        private List<DataBean> data;

        public String getExpress_text() {
            return express_text;
        }

        public String getExpress_logo() {
            return express_logo;
        }

        public String getExpress_no() {
            return express_no;
        }

        public String getExpress_name() {
            return express_name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Each step's description and timestamp text; no parsing or sorting happens in this
             * class.
             */
            private String acceptStation;
            private String acceptTime;

            public String getAcceptStation() {
                return acceptStation;
            }

            public String getAcceptTime() {
                return acceptTime;
            }
        }
    }
}
