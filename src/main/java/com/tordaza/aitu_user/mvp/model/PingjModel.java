/*
 * Holds a small reply with a driver name, a car name and a car id, all strings read straight from
 * data.
 */
package com.tordaza.aitu_user.mvp.model;

public class PingjModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String driverName;
        private String carName;
        private String carId;

        public String getDriverName() {
            return driverName;
        }

        public String getCarName() {
            return carName;
        }

        public String getCarId() {
            return carId;
        }
    }
}
