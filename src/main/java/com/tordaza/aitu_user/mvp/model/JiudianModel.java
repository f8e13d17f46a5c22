/*
 * Holds one page of list entries, each with a picture URL, two names (nameCn and name), an
 * address, a star level and a target string.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class JiudianModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * lastPage is an int and reads 0 when never filled.
         */
        private int lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getLastPage() {
            return lastPage;
        }

        public static class ListBean {

            private String picUrl;
            private String nameCn;
            private String name;
            private String address;
            /**
             * starLevel is a float, so an absent value reads as 0.0 and a fractional value such as
             * 4.5 is kept as is.
             */
            private float starLevel;
            private String target;

            public String getPicUrl() {
                return picUrl;
            }

            public String getNameCn() {
                return nameCn;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public float getStarLevel() {
                return starLevel;
            }

            public String getTarget() {
                return target;
            }
        }
    }
}
