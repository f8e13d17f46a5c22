/*
 * Holds a list of city entries from data, each a city name and an sh value, both strings passed
 * through unchanged.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class SearchCityModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String city;
        private String sh;

        public String getCity() {
            return city;
        }

        public String getSh() {
            return sh;
        }
    }
}
