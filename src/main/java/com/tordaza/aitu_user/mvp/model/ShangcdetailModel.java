/*
 * Holds the detail of one shop order. data carries the status, contact fields, totals, address and
 * a list of ordered items, and each item has goodsName, num and amount as text.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class ShangcdetailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String statusStr;
        private int status;
        private String link;
        private String linkPhone;
        private String orderNo;
        /**
         * The field keeps its lowercase g prefix because its name is the key it is matched by;
         * getGOrderDetailList returns it as is, possibly null.
         */
        private List<GOrderDetailListBean> gOrderDetailList;
        private String purchaseGoods;
        /**
         * sumAmount is text, so it must be parsed before any arithmetic.
         */
        private String sumAmount;
        private String address;
        /**
         * depcit is named as it stands, and that spelling is the key it is matched by.
         */
        private String depcit;
        private String createDate;

        public String getStatusStr() {
            return statusStr;
        }

        public int getStatus() {
            return status;
        }

        public String getLink() {
            return link;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public List<GOrderDetailListBean> getGOrderDetailList() {
            return gOrderDetailList;
        }

        public String getPurchaseGoods() {
            return purchaseGoods;
        }

        public String getSumAmount() {
            return sumAmount;
        }

        public String getAddress() {
            return address;
        }

        public String getDepcit() {
            return depcit;
        }

        public String getCreateDate() {
            return createDate;
        }

        public static class GOrderDetailListBean {

            private String goodsName;
            /**
             * num and amount are strings here, so summing the lines means parsing each value
             * first.
             */
            private String num;
            private String amount;

            public String getGoodsName() {
                return goodsName;
            }

            public String getNum() {
                return num;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
