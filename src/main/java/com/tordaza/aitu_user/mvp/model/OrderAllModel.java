/*
 * Holds one page of the user's orders. data bundles the list of rows with lastPage, and each
 * ListBean row mixes identifiers, display text and numeric codes. Values arrive through the
 * private fields and leave only through getters, and nothing is converted or checked on the way.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class OrderAllModel extends BaseModel {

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

            private String id;
            private String orderId;
            /**
             * productId is an int while id and orderId are strings, so a non-numeric productId in
             * the response cannot be held here.
             */
            private int productId;
            private String img;
            private String statusStr;
            private String productName;
            private String createTime;
            private String orderNo;
            private String sumAccount;
            /**
             * status and statusStr are filled separately; nothing here derives one from the other
             * or keeps them in step.
             */
            private int status;
            /**
             * isEva is an int and canDel a string; both are handed out raw, with no mapping to
             * boolean.
             */
            private int isEva;
            private String canDel;

            public String getId() {
                return id;
            }

            public String getOrderId() {
                return orderId;
            }

            public int getProductId() {
                return productId;
            }

            public String getImg() {
                return img;
            }

            public String getStatusStr() {
                return statusStr;
            }

            public String getProductName() {
                return productName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getSumAccount() {
                return sumAccount;
            }

            public int getStatus() {
                return status;
            }

            public int getIsEva() {
                return isEva;
            }

            public String getCanDel() {
                return canDel;
            }
        }
    }
}
