/*
 * Combines one room and owner record, a list of featured goods and a raffle link, each read
 * through a getter that returns the stored reference. Flags and ids are strings, so checks are
 * text comparisons, such as is_guanzhu equal to "1".
 */
package com.sellavel.luckee.bean;

import java.util.List;

/**
 * 直播间信息：主播/店铺信息、聊天室 id 和热卖商品
 */
public class ChatRoomBean {
    private InfoBean info;
    /**
     * Null when the payload has no list, so check it before iterating.
     */
    private List<HotGoodsBean> hot_goods;
    /**
     * 抽奖页地址，空则不显示抽奖
     */
    private String raffle;

    public InfoBean getInfo() {
        return info;
    }

    public List<HotGoodsBean> getHot_goods() {
        return hot_goods;
    }

    public String getRaffle() {
        return raffle;
    }

    public static class InfoBean {
        /**
         * 云信聊天室 id
         */
        private String roomid;
        private String logo;
        private String name;
        private String industry;
        private String nick;
        private String avatar;
        /**
         * "1" 已关注
         */
        private String is_guanzhu;

        public String getRoomid() {
            return roomid;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getIndustry() {
            return industry;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Comparing with "1".equals(...) reads a null value as not followed instead of throwing.
         */
        public String getIs_guanzhu() {
            return is_guanzhu;
        }
    }

    /**
     * Distinct from HomeBean.InfoBean.HotGoodsBean despite the same simple name; the two are
     * different types and cannot be swapped.
     */
    public static class HotGoodsBean {
        private String goods_id;
        private String goods_name;
        private String logo_pic;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getLogo_pic() {
            return logo_pic;
        }
    }
}
