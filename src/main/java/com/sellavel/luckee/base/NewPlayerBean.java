/*
 * Plain data holder with a nested store record, a list of goods records, a list of image strings
 * and several String fields, each exposed through a getter and setter pair. Every scalar value is
 * kept as a String, and lists are stored and returned as given, so no parsing or checking happens
 * here. Each field name matches its getter and setter name one to one.
 */
package com.sellavel.luckee.base;

import java.util.List;

public class NewPlayerBean {

    /**
     * Nested store record. It stays null until setInfo is called.
     */
    private InfoBean info;
    private String wenzi;
    private String pic;
    private String notlive_pic;
    private String raffle;
    private String is_jianjie_pic;
    private String re;
    /**
     * The getter returns the same list that was passed to the setter, so changes made through it
     * are seen here.
     */
    private List<GoodsInfoBean> goods_info;
    /**
     * Held here as a list of strings, while InfoBean has a field of the same name that is a single
     * String.
     */
    private List<String> jianjie_pic;

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public String getIs_jianjie_pic() {
        return is_jianjie_pic;
    }

    public void setIs_jianjie_pic(String is_jianjie_pic) {
        this.is_jianjie_pic = is_jianjie_pic;
    }

    public String getWenzi() {
        return wenzi;
    }

    public void setWenzi(String wenzi) {
        this.wenzi = wenzi;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNotlive_pic() {
        return notlive_pic;
    }

    public void setNotlive_pic(String notlive_pic) {
        this.notlive_pic = notlive_pic;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getRaffle() {
        return raffle;
    }

    public void setRaffle(String raffle) {
        this.raffle = raffle;
    }

    public List<String> getJianjie_pic() {
        return jianjie_pic;
    }

    public void setJianjie_pic(List<String> jianjie_pic) {
        this.jianjie_pic = jianjie_pic;
    }

    public List<GoodsInfoBean> getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(List<GoodsInfoBean> goods_info) {
        this.goods_info = goods_info;
    }

    /**
     * Store record with forty-one String fields and one list of strings, each with a getter and
     * setter. No value is converted or validated.
     */
    public static class InfoBean {

        private String store_id;
        private String name;
        private String shop_mobile;
        private String shop_name;
        private String remobile;
        private String industry;
        private String live_writ;
        private String jianjie_pic;
        private String live_pic;
        private String link;
        private String province;
        private String city;
        private String district;
        /**
         * Coordinates are held as Strings, so callers must parse them to use them as numbers.
         */
        private String longitude;
        private String latitude;
        private String yuhuo;
        private String logo;
        private String addressing;
        private String kefu_tel;
        private String title;
        private String chat_id;
        private String roomid;
        private String profile;
        private String cid;
        private String live_name;
        private String video;
        private String live;
        private String is_live;
        private String money_avg;
        /**
         * Held as a plain String. Nothing here checks its format.
         */
        private String rtmpPullUrl;
        private String is_guanzhu;
        private String num;
        private String goods_count;
        private String new_count;
        private String haoping;
        private String xiangfu_star;
        private String wuliu_star;
        private String service_star;
        private String mspl;
        private String wlpl;
        private String fwpl;
        /**
         * The getter returns this same list, not a copy.
         */
        private List<String> bj_pic;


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

        public String getShop_mobile() {
            return shop_mobile;
        }

        public void setShop_mobile(String shop_mobile) {
            this.shop_mobile = shop_mobile;
        }

        public String getRemobile() {
            return remobile;
        }

        public void setRemobile(String remobile) {
            this.remobile = remobile;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getLive_writ() {
            return live_writ;
        }

        public void setLive_writ(String live_writ) {
            this.live_writ = live_writ;
        }

        public String getJianjie_pic() {
            return jianjie_pic;
        }

        public void setJianjie_pic(String jianjie_pic) {
            this.jianjie_pic = jianjie_pic;
        }

        public String getLive_pic() {
            return live_pic;
        }

        public void setLive_pic(String live_pic) {
            this.live_pic = live_pic;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getYuhuo() {
            return yuhuo;
        }

        public void setYuhuo(String yuhuo) {
            this.yuhuo = yuhuo;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAddressing() {
            return addressing;
        }

        public void setAddressing(String addressing) {
            this.addressing = addressing;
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

        public String getChat_id() {
            return chat_id;
        }

        public void setChat_id(String chat_id) {
            this.chat_id = chat_id;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getLive_name() {
            return live_name;
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getLive() {
            return live;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public String getIs_live() {
            return is_live;
        }

        public void setIs_live(String is_live) {
            this.is_live = is_live;
        }

        public String getMoney_avg() {
            return money_avg;
        }

        public void setMoney_avg(String money_avg) {
            this.money_avg = money_avg;
        }

        public String getRtmpPullUrl() {
            return rtmpPullUrl;
        }

        public void setRtmpPullUrl(String rtmpPullUrl) {
            this.rtmpPullUrl = rtmpPullUrl;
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

        public String getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(String goods_count) {
            this.goods_count = goods_count;
        }

        public String getNew_count() {
            return new_count;
        }

        public void setNew_count(String new_count) {
            this.new_count = new_count;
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

        public List<String> getBj_pic() {
            return bj_pic;
        }

        public void setBj_pic(List<String> bj_pic) {
            this.bj_pic = bj_pic;
        }
    }

    /**
     * Goods record with ten String fields, each with a getter and setter. Price and amount fields
     * are kept as text.
     */
    public static class GoodsInfoBean {

        private String goods_id;
        private String goods_name;
        /**
         * Kept as text, so any arithmetic needs parsing first.
         */
        private String price;
        private String logo_pic;
        private String sales;
        private String money_lbei;
        private String type_status;
        private String money_ldian;
        private String is_collection;
        private String is_sz;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getLogo_pic() {
            return logo_pic;
        }

        public void setLogo_pic(String logo_pic) {
            this.logo_pic = logo_pic;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getMoney_lbei() {
            return money_lbei;
        }

        public void setMoney_lbei(String money_lbei) {
            this.money_lbei = money_lbei;
        }

        public String getType_status() {
            return type_status;
        }

        public void setType_status(String type_status) {
            this.type_status = type_status;
        }

        public String getMoney_ldian() {
            return money_ldian;
        }

        public void setMoney_ldian(String money_ldian) {
            this.money_ldian = money_ldian;
        }

        public String getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(String is_collection) {
            this.is_collection = is_collection;
        }

        public String getIs_sz() {
            return is_sz;
        }

        public void setIs_sz(String is_sz) {
            this.is_sz = is_sz;
        }
    }
}
