/*
 * Wraps a refreshed live-stream address two levels deep. A reader goes from info to ret to
 * rtmpPullUrl, checking each level for null.
 */
package com.sellavel.luckee.bean;

/**
 * 重新获取直播频道的拉流地址
 */
public class ReGetRtmpPullUrlBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private RetBean ret;

        public RetBean getRet() {
            return ret;
        }

        public static class RetBean {
            /**
             * Channel name returned with the address.
             */
            private String name;
            private String rtmpPullUrl;

            public String getName() {
                return name;
            }

            public String getRtmpPullUrl() {
                return rtmpPullUrl;
            }
        }
    }
}
