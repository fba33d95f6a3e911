/*
 * Response holder mapped by Gson: a string status `re` plus a list of entries, each with name,
 * logo picture, price and id strings. The `@SerializedName` annotations fix each JSON key, so
 * renaming a Java field does not change which key fills it.
 */
package com.sellavel.luckee.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TuiJianGoodBean {
    @SerializedName("re")
    private String re;
    @SerializedName("info")
    private List<InfoBean> info;

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * goods_name : 耐克跑情鞋
         * price : 599.00
         * gooods_id : 1
         */

        @SerializedName("goods_name")
        private String goodsName;
        /**
         * `logo_pic` is not in the Javadoc sample; this field stays null when the key is absent.
         */
        @SerializedName("logo_pic")
        private String logoPic;
        /**
         * Price is kept as text such as 599.00, so it must be parsed before arithmetic.
         */
        @SerializedName("price")
        private String price;
        /**
         * Gson matches this key literally as `gooods_id`; any other spelling in the data leaves
         * this field null.
         */
        @SerializedName("gooods_id")
        private String gooodsId;

        public String getGooodsId() {
            return gooodsId;
        }

        public void setGooodsId(String gooodsId) {
            this.gooodsId = gooodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getLogoPic() {
            return logoPic;
        }

        public void setLogoPic(String logoPic) {
            this.logoPic = logoPic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
