/*
 * Holds a reply whose data carries a single int total, which is 0 when the response leaves it out.
 */
package com.tordaza.aitu_user.mvp.model;

public class StringNeiqModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;

        public int getTotal() {
            return total;
        }
    }
}
