/*
 * Holds the detail of one order. data carries contact fields, type and type2, a countryCode, a
 * total, takeDocTime and takeDocAddress, a depcit text, an int status and a fee breakdown. Every
 * text value is returned unchanged.
 */
package com.tordaza.aitu_user.mvp.model;

public class Zjdb_detailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderNo;
        private String statusStr;
        private String link;
        private String linkPhone;
        private String type;
        private String type2;
        private String countryCode;
        /**
         * total is text, so it needs parsing before any arithmetic.
         */
        private String total;
        private String takeDocTime;
        private String takeDocAddress;
        private String depcit;
        /**
         * status is an int filled separately from statusStr, and nothing here keeps them in step.
         */
        private int status;
        /**
         * amountDetail reuses JiageMxModel.DataBean through an empty subclass, so it has exactly
         * that class's fields and fits wherever that type is taken.
         */
        private AmountDetailBean amountDetail;

        public String getOrderNo() {
            return orderNo;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getLink() {
            return link;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public String getType() {
            return type;
        }

        public String getType2() {
            return type2;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getTotal() {
            return total;
        }

        public String getTakeDocTime() {
            return takeDocTime;
        }

        public String getTakeDocAddress() {
            return takeDocAddress;
        }

        public String getDepcit() {
            return depcit;
        }

        public int getStatus() {
            return status;
        }

        public AmountDetailBean getAmountDetail() {
            return amountDetail;
        }

        /** The fee list, in the shape of {@link JiageMxModel}'s data. */
        public static class AmountDetailBean extends JiageMxModel.DataBean {
        }
    }
}
