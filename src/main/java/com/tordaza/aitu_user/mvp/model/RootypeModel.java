/*
 * Holds a list of id and name pairs from data; both stay strings, and an absent list leaves
 * getData returning null.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class RootypeModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
