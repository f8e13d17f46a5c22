/*
 * Holds a list of rows with four strings, item1 to item4.
 */
package com.tordaza.aitu_user.mvp.model;

import java.io.Serializable;
import java.util.List;

public class Jip_mxModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only DataBean is declared Serializable, so single rows can be serialized on their own, apart
     * from the enclosing model.
     */
    public static class DataBean implements Serializable {

        private String item1;
        private String item2;
        private String item3;
        private String item4;

        public String getItem1() {
            return item1;
        }

        public String getItem2() {
            return item2;
        }

        public String getItem3() {
            return item3;
        }

        public String getItem4() {
            return item4;
        }
    }
}
