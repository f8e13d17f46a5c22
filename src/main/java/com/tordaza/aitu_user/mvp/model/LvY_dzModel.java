/*
 * Holds one order's detail: contact name and phone, order number, depcit, startDate and reDate,
 * type, teamTotal, and a status given both as an int and as statusStr.
 */
package com.tordaza.aitu_user.mvp.model;

public class LvY_dzModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String statusStr;
        private String link;
        private String linkPhone;
        private String orderNo;
        private String depcit;
        private String startDate;
        /**
         * startDate and reDate are plain Strings, so comparing them as dates requires parsing each
         * with a matching format first.
         */
        private String reDate;
        private String type;
        private String teamTotal;
        /**
         * status reads 0 when never filled, and statusStr is not derived from it.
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

        public String getDepcit() {
            return depcit;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getReDate() {
            return reDate;
        }

        public String getType() {
            return type;
        }

        public String getTeamTotal() {
            return teamTotal;
        }

        public int getStatus() {
            return status;
        }
    }
}
