/*
 * Holds a flat list of entries from data, each with an image link, a name, a type and a
 * countryCode; ZjdbModel carries the same four fields one level deeper.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class Zjdb_gjModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String image;
        private String name;
        private String type;
        private String countryCode;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getCountryCode() {
            return countryCode;
        }
    }
}
