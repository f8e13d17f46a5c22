/*
 * Holds a list of vehicle choices from data, each with an image link, a name, a seat count and an
 * amount, all strings.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class Yongc_clModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String carImg;
        private String carName;
        private String carSeat;
        /**
         * carSeat and amount are text and need parsing before any numeric use.
         */
        private String amount;

        public String getCarImg() {
            return carImg;
        }

        public String getCarName() {
            return carName;
        }

        public String getCarSeat() {
            return carSeat;
        }

        public String getAmount() {
            return amount;
        }
    }
}
