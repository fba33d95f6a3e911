/*
 * Mutable holder for the current position: longitude, latitude, province, city and district, each
 * with a getter and a setter. Coordinates are strings, so they need parsing before any distance
 * math, and a field that was never set reads null.
 */
package com.sellavel.luckee.bean;

/**
 * 当前定位（启动页定位后写入，各页面取城市、省份、经纬度作请求参数），都是字符串
 */
public class LocationBean {
    private String longitude;
    private String latitude;
    /**
     * 省份（字段名沿用 provice）
     */
    private String provice;
    /**
     * City and district are independent strings; setting one does not update the other.
     */
    private String city;
    private String district;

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

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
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
}
