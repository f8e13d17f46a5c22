/*
 * Holds a list of priced options, each with an id, an item string and an exact BigDecimal price
 * that is null when absent.
 */
package com.tordaza.aitu_user.mvp.model;

import java.math.BigDecimal;
import java.util.List;

public class LvY_JgModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String item;
        private BigDecimal price;

        public String getId() {
            return id;
        }

        public String getItem() {
            return item;
        }

        public BigDecimal getPrice() {
            return price;
        }
    }
}
