/*
 * Holds one trip record. data carries an id, an int status, an arrival time and up to four
 * locations; only loc1 and loc2 are typed, and each holds just an address.
 */
package com.tordaza.aitu_user.mvp.model;

public class YongcModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private int status;
        private String arrivalTime;
        private Loc1Bean loc1;
        private Loc2Bean loc2;
        /**
         * loc3 and loc4 are declared Object, so no shape is enforced on them; a caller has to
         * check the runtime type before casting, and null means the key was absent or null.
         */
        private Object loc3;
        private Object loc4;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public Loc1Bean getLoc1() {
            return loc1;
        }

        public Loc2Bean getLoc2() {
            return loc2;
        }

        public Object getLoc3() {
            return loc3;
        }

        public Object getLoc4() {
            return loc4;
        }

        public static class Loc1Bean {

            private String address;

            public String getAddress() {
                return address;
            }
        }

        public static class Loc2Bean {

            private String address;

            public String getAddress() {
                return address;
            }
        }
    }
}
