/*
 * Wraps the start-broadcast reply, nested as info.ret, which holds the address to push the stream
 * to and the RTMP address for viewers.
 */
package com.sellavel.luckee.bean;

/**
 * 开播返回的推流、拉流地址
 */
public class ZhiBoBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Either level of info.ret may be null if the reply lacks it.
         */
        private RetBean ret;

        public RetBean getRet() {
            return ret;
        }

        public static class RetBean {
            private String pushUrl;
            private String rtmpPullUrl;

            public String getPushUrl() {
                return pushUrl;
            }

            public String getRtmpPullUrl() {
                return rtmpPullUrl;
            }
        }
    }
}
