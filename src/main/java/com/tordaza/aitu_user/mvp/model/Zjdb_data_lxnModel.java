/*
 * Holds a list of entries from data that each carry only a name string.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class Zjdb_data_lxnModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
