/*
 * Holds a list of entries with an image, item1, city, item4, price and target, all Strings. Unlike
 * the other list models it has no lastPage.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class LvY_MpModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String img;
            private String item1;
            private String city;
            private String item4;
            /**
             * price is a String here, not a BigDecimal as in LvY_JgModel. Arithmetic needs new
             * BigDecimal(price), which throws NumberFormatException on non-numeric text and
             * NullPointerException on null.
             */
            private String price;
            private String target;

            public String getImg() {
                return img;
            }

            public String getItem1() {
                return item1;
            }

            public String getCity() {
                return city;
            }

            public String getItem4() {
                return item4;
            }

            public String getPrice() {
                return price;
            }

            public String getTarget() {
                return target;
            }
        }
    }
}
