/*
 * Holds two lists of places, historyList and pointList, whose entries share the fields address,
 * lat and lon but are separate types.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class LiCyModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HistoryListBean> historyList;
        private List<PointListBean> pointList;

        public List<HistoryListBean> getHistoryList() {
            return historyList;
        }

        public List<PointListBean> getPointList() {
            return pointList;
        }

        public static class HistoryListBean {

            private String address;
            /**
             * lat and lon are Strings; Double.parseDouble throws NumberFormatException on
             * non-numeric text and NullPointerException on null.
             */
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
         * PointListBean duplicates HistoryListBean field for field; a change to one type is not
         * mirrored in the other.
         */
        public static class PointListBean {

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
    }
}
