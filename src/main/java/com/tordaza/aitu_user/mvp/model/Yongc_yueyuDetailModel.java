/*
 * Holds the detail of one booking. data carries contact and order fields, the departure city,
 * address and date, a team size, a total, an int status and a nested fee breakdown. Text fields
 * are returned exactly as received.
 */
package com.tordaza.aitu_user.mvp.model;

public class Yongc_yueyuDetailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String statusStr;
        private String link;
        private String linkPhone;
        private String orderNo;
        private String createDate;
        private String depict;
        private String orderTypeStr;
        private String departureCityStr;
        private String departureAddress;
        /**
         * teamTotal and sumAmount are strings, so counts and sums need parsing before any
         * arithmetic.
         */
        private String teamTotal;
        private String departureDate;
        private String sumAmount;
        /**
         * status is an int filled separately from statusStr, and nothing keeps the two in step.
         */
        private int status;
        /**
         * amountDetail is an empty subclass of JiageMxModel.DataBean, so it carries exactly that
         * class's fields and can be passed wherever that type is expected.
         */
        private AmountDetailBean amountDetail;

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

        public String getCreateDate() {
            return createDate;
        }

        public String getDepict() {
            return depict;
        }

        public String getOrderTypeStr() {
            return orderTypeStr;
        }

        public String getDepartureCityStr() {
            return departureCityStr;
        }

        public String getDepartureAddress() {
            return departureAddress;
        }

        public String getTeamTotal() {
            return teamTotal;
        }

        public String getDepartureDate() {
            return departureDate;
        }

        public String getSumAmount() {
            return sumAmount;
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
