/*
 * Wraps a list of address entries that callers read through getters. The entry type is
 * Serializable and all its fields are Strings, so an entry can be written out whole. Only the
 * default flag has a setter, so it is the one value a caller can change after the entry is filled.
 */
package com.sellavel.luckee.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表；InfoBean 经 Intent 传给地址编辑页和下单页，所以可序列化
 */
public class AddAddressBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding or
     * removing a field changes it, and entries serialized with the older shape can no longer be
     * read back.
     */
    public static class InfoBean implements Serializable {
        private String aid;
        private String consignee;
        private String telephone;
        private String province;
        private String city;
        /**
         * 区县（省-市-区 的第三段）
         */
        private String address;
        /**
         * 详细地址
         */
        private String place;
        /**
         * 地址标签："公司" 或 家
         */
        private String name;
        /**
         * "1" 为默认地址
         */
        private String moren;

        public String getAid() {
            return aid;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getPlace() {
            return place;
        }

        public String getName() {
            return name;
        }

        public String getMoren() {
            return moren;
        }

        /**
         * Changes this entry alone; the other entries in the list keep their own flags, so keeping
         * a single default is left to the caller.
         */
        public void setMoren(String moren) {
            this.moren = moren;
        }
    }
}
