/*
 * Holds a list of entries, each with a key k, the values val and val2 and a depict text, all
 * strings.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

/** Dictionary entries (reQt_zjdb_data by pid). */
public class Zjdb_dataModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * k is used as it stands; the field name is the key it is matched by, so renaming it
         * changes what gets filled.
         */
        private String k;
        private String val;
        private String val2;
        private String depict;

        public String getK() {
            return k;
        }

        public String getVal() {
            return val;
        }

        public String getVal2() {
            return val2;
        }

        public String getDepict() {
            return depict;
        }
    }
}
