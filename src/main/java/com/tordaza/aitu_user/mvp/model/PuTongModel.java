/*
 * Holds a reply whose data carries only a depict text, returned as received.
 */
package com.tordaza.aitu_user.mvp.model;

public class PuTongModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String depict;

        public String getDepict() {
            return depict;
        }
    }
}
