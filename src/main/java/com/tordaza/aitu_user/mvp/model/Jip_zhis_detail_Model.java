/*
 * Holds one order's detail: contact, order number, teamTotal, type as both code and text, begin
 * and end city and date, travelTime, depcit, an int status and a fee breakdown.
 */
package com.tordaza.aitu_user.mvp.model;

public class Jip_zhis_detail_Model extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String statusStr;
        private String link;
        private String linkPhone;
        private String orderNo;
        private String teamTotal;
        private String typeStr;
        /**
         * type and typeStr are two independent Strings; nothing here derives one from the other.
         */
        private String type;
        private String beginCity;
        private String endCity;
        private String beginDate;
        private String travelTime;
        private String endDate;
        private String depcit;
        /**
         * status reads 0 when never filled.
         */
        private int status;
        /**
         * amountDetail has JiageMxModel's fee shape through inheritance; calling
         * getSum().getItem4() needs both amountDetail and its sum to be non-null.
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

        public String getTeamTotal() {
            return teamTotal;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public String getType() {
            return type;
        }

        public String getBeginCity() {
            return beginCity;
        }

        public String getEndCity() {
            return endCity;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getTravelTime() {
            return travelTime;
        }

        public String getEndDate() {
            return endDate;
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
