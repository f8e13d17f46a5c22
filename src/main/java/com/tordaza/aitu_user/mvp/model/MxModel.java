/*
 * Holds one page of account movements. data wraps the rows in list together with lastPage, and
 * each ListBean row pairs text fields with a numeric amount. Getters only read: nothing here
 * fills, checks or pages the data.
 */
package com.tordaza.aitu_user.mvp.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MxModel extends BaseModel {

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

        /**
         * Being Serializable lets a row go through Java serialization, for example as an Intent
         * extra; that only works because String and BigDecimal are serializable too.
         */
        public static class ListBean implements Serializable {

            private String descript;
            private String createTime;
            private String balance;
            /**
             * BigDecimal keeps the received digits exactly, so 0.10 stays 0.10 instead of becoming
             * a binary fraction, while balance stays plain text.
             */
            private BigDecimal amount;
            private String orderNo;

            public String getDescript() {
                return descript;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getBalance() {
                return balance;
            }

            public BigDecimal getAmount() {
                return amount;
            }

            public String getOrderNo() {
                return orderNo;
            }
        }
    }
}
