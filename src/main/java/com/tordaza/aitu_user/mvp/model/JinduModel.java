/*
 * Holds a list of status entries, each with an int status, a date string, the status text and an
 * orderId. data is the list itself and is null when never filled.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class JinduModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int status;
        private String date;
        private String statusStr;
        private String orderId;

        public int getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
