/*
 * Holds one page of entries that carry only an image and a target string, plus lastPage, an int
 * that reads 0 when never filled.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class LyxlModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getLastPage() {
            return lastPage;
        }

        public static class ListBean {

            private String img;
            private String target;

            public String getImg() {
                return img;
            }

            public String getTarget() {
                return target;
            }
        }
    }
}
