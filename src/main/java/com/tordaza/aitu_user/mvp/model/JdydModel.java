/*
 * Wraps a single record of three strings, id, item and item5, each null unless filled by
 * reflection.
 */
package com.tordaza.aitu_user.mvp.model;

public class JdydModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String item;
        private String item5;

        public String getId() {
            return id;
        }

        public String getItem() {
            return item;
        }

        public String getItem5() {
            return item5;
        }
    }
}
