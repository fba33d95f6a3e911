/*
 * Carries the live-broadcast screen data two levels deep under info and ret: channels that may be
 * live now, and recorded videos with a pull address. Times are millisecond timestamps kept as
 * strings, so they must be parsed to long before formatting; reading them as seconds would push
 * the dates far into the future.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 直播频道列表和录播视频列表
 */
public class LiveListBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private RetBean ret;

        public RetBean getRet() {
            return ret;
        }

        /**
         * Both lists sit side by side, and no shared field links a channel to a video.
         */
        public static class RetBean {
            private List<ListBean> list;
            private List<VideoListBean> video_list;

            public List<ListBean> getList() {
                return list;
            }

            public List<VideoListBean> getVideo_list() {
                return video_list;
            }

            public static class ListBean {
                private String cid;
                private String name;
                /**
                 * 创建时间，毫秒时间戳
                 */
                private String ctime;
                /**
                 * "1" 直播中
                 */
                private String status;

                public String getCid() {
                    return cid;
                }

                public String getName() {
                    return name;
                }

                public String getCtime() {
                    return ctime;
                }

                public String getStatus() {
                    return status;
                }
            }

            public static class VideoListBean {
                private String name;
                /**
                 * 创建时间，毫秒时间戳
                 */
                private String ctime;
                /**
                 * Stream address a player opens for this recording; ListBean has no address field,
                 * only cid.
                 */
                private String rtmppullurl;

                public String getName() {
                    return name;
                }

                public String getCtime() {
                    return ctime;
                }

                public String getRtmppullurl() {
                    return rtmppullurl;
                }
            }
        }
    }
}
