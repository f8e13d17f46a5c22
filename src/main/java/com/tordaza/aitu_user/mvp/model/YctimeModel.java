/*
 * Holds a list of entries from data, each with a carTime and an amtType value kept as strings.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class YctimeModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String carTime;
        private String amtType;

        public String getCarTime() {
            return carTime;
        }

        public String getAmtType() {
            return amtType;
        }
    }
}
