/*
 * Holds a list of car orders, each with a car number, a call date, pick-up and drop-off addresses
 * and two integer state fields. There are no setters or constructors taking values, so the fields
 * are set only by code that writes them directly.
 */
package com.tordaza.aitu_user.entity;

import java.util.List;

public class CarOrderInfo {

    /**
     * Returned as is by getList(), so callers get null when it was never filled.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String carNo;
        private String callDate;
        private String upAddress;
        private String downAddress;
        private int status;
        private int isComplete;

        public String getCarNo() {
            return carNo;
        }

        public String getCallDate() {
            return callDate;
        }

        public String getUpAddress() {
            return upAddress;
        }

        public String getDownAddress() {
            return downAddress;
        }

        public int getStatus() {
            return status;
        }

        public int getIsComplete() {
            return isComplete;
        }
    }
}
