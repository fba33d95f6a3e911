/*
 * Holds the data for the top of the same-city screen: the districts of the current city and the
 * store categories. Every value is read through getters only, and every id is kept as a string.
 */
package com.sellavel.luckee.base;

import java.util.List;

/**
 * 同城页顶部：所在城市的区县和店铺分类
 */
public class QuTopBean {
    private List<DistrictListBean> district_list;
    private List<StoreclassBean> storeclass;

    public List<DistrictListBean> getDistrict_list() {
        return district_list;
    }

    public List<StoreclassBean> getStoreclass() {
        return storeclass;
    }

    /**
     * One district of a city, with its own id, its city's id and a display name.
     */
    public static class DistrictListBean {
        private String district_id;
        private String city_id;
        private String region_name;

        public String getDistrict_id() {
            return district_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getRegion_name() {
            return region_name;
        }
    }

    public static class StoreclassBean {
        private String id;
        private String name;
        private String pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
