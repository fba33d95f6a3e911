/*
 * Gathers the invite page: an info block with a banner, the invitee list, count, earnings, invite
 * text and QR image address, plus a share link, title, text and image kept at the top level beside
 * info rather than inside it. Code that reads share data must go to the outer object, not to
 * InfoBean. All values are strings with getters only.
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 我的邀请：邀请码、收益、下级列表和分享信息
 */
public class MyInvitaBean {
    private InfoBean info;
    /**
     * These share fields sit next to info, so they can still be read from this object when info is
     * null.
     */
    private String shar_url;
    private String goods_title;
    private String content;
    private String img_url;

    public InfoBean getInfo() {
        return info;
    }

    public String getShar_url() {
        return shar_url;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }

    public static class InfoBean {
        /**
         * 顶部图片
         */
        private BannerBean banner;
        /**
         * 我邀请的人
         */
        private List<XiajiBean> xiaji;
        /**
         * 邀请人数
         */
        private String count;
        /**
         * 邀请收益
         */
        private String money;
        /**
         * 邀请链接文字
         */
        private String invite;
        /**
         * 邀请二维码图片地址
         */
        private String code;

        public BannerBean getBanner() {
            return banner;
        }

        public List<XiajiBean> getXiaji() {
            return xiaji;
        }

        public String getCount() {
            return count;
        }

        public String getMoney() {
            return money;
        }

        public String getInvite() {
            return invite;
        }

        public String getCode() {
            return code;
        }

        /**
         * Only the picture is kept, and the banner here is a single object rather than a list.
         */
        public static class BannerBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }

        /**
         * One invitee: avatar, name, phone number and join time, each kept as the text received.
         */
        public static class XiajiBean {
            private String head_img;
            private String username;
            private String mobile;
            private String addtime;

            public String getHead_img() {
                return head_img;
            }

            public String getUsername() {
                return username;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddtime() {
                return addtime;
            }
        }
    }
}
