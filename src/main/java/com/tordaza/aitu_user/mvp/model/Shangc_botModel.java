/*
 * Holds a list of display items from data, each with an int id, a title, an image link and a
 * target link.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class Shangc_botModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        /**
         * img_url keeps its underscore because the field name is the key it is matched by.
         */
        private String img_url;
        private String url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getUrl() {
            return url;
        }
    }
}
