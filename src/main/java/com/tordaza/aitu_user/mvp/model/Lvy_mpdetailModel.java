/*
 * Holds one order's detail: contact, order number, useDate, ticket and sku names, total and
 * sumAmount, and an int status with its text.
 */
package com.tordaza.aitu_user.mvp.model;

public class Lvy_mpdetailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String statusStr;
        private String link;
        private String linkPhone;
        private String orderNo;
        private String useDate;
        private String ticketName;
        private String skuName;
        /**
         * total and sumAmount are Strings and are not checked here; parsing them for arithmetic
         * fails on null or non-numeric text.
         */
        private String total;
        private String sumAmount;
        /**
         * status reads 0 when never filled.
         */
        private int status;

        public String getStatusStr() {
            return statusStr;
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

        public String getUseDate() {
            return useDate;
        }

        public String getTicketName() {
            return ticketName;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getTotal() {
            return total;
        }

        public String getSumAmount() {
            return sumAmount;
        }

        public int getStatus() {
            return status;
        }
    }
}
