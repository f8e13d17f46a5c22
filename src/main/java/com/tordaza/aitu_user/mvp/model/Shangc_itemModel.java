/*
 * Holds one page of goods. data bundles the list of ListBean rows with lastPage, and each row
 * carries an int id, a name, a logo link, a price and two category references.
 */
package com.tordaza.aitu_user.mvp.model;

import java.math.BigDecimal;
import java.util.List;

public class Shangc_itemModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getLastPage() {
            return lastPage;
        }

        public static class ListBean {

            private int id;
            private String goodsName;
            private String logo;
            /**
             * BigDecimal keeps the received price digits exactly; a missing price stays null.
             */
            private BigDecimal price;
            /**
             * isSpec is kept as a raw int, and no meaning is attached to its values here.
             */
            private int isSpec;
            /**
             * Both category fields are strings, unlike the int id, so comparing them with numeric
             * ids needs a conversion first.
             */
            private String categoryId;
            private String filterCategoryId;

            public int getId() {
                return id;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getLogo() {
                return logo;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public int getIsSpec() {
                return isSpec;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getFilterCategoryId() {
                return filterCategoryId;
            }
        }
    }
}
