/*
 * Holds the full detail of one trip order. data carries contact and order fields plus four
 * location objects, loc1 to loc4, each with its own nested type. The shapes differ: only loc1 and
 * loc2 have coordinates, and only loc1, loc3 and loc4 have a createDate. Any location the response
 * leaves out stays null in its getter.
 */
package com.tordaza.aitu_user.mvp.model;

public class OrderDetailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String statusStr;
        private int status;
        private String driverId;
        private String customerName;
        private String linkPhone;
        private String people;
        private String orderNo;
        private String depict;
        /**
         * Each loc field has a distinct class, even though Loc3Bean and Loc4Bean have the same
         * fields, so a value of one cannot be passed as another.
         */
        private Loc1Bean loc1;
        private Loc2Bean loc2;
        private Loc3Bean loc3;
        private Loc4Bean loc4;

        public String getStatusStr() {
            return statusStr;
        }

        public int getStatus() {
            return status;
        }

        public String getDriverId() {
            return driverId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public String getPeople() {
            return people;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getDepict() {
            return depict;
        }

        public Loc1Bean getLoc1() {
            return loc1;
        }

        public Loc2Bean getLoc2() {
            return loc2;
        }

        public Loc3Bean getLoc3() {
            return loc3;
        }

        public Loc4Bean getLoc4() {
            return loc4;
        }

        public static class Loc1Bean {

            private String address;
            /**
             * lat and lon are text, so a caller needs Double.parseDouble or similar before using
             * them as numbers; that call throws on an empty or null value.
             */
            private String lat;
            private String lon;
            private String createDate;

            public String getAddress() {
                return address;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public String getCreateDate() {
                return createDate;
            }
        }

        public static class Loc2Bean {

            private String address;
            private String lat;
            private String lon;

            public String getAddress() {
                return address;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }
        }

        /**
         * Loc3Bean has only an address and a createDate and no coordinates, so nothing here can
         * place this point on a map.
         */
        public static class Loc3Bean {

            private String address;
            private String createDate;

            public String getAddress() {
                return address;
            }

            public String getCreateDate() {
                return createDate;
            }
        }

        public static class Loc4Bean {

            private String address;
            private String createDate;

            public String getAddress() {
                return address;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
