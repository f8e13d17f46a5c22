/*
 * Holds one order's detail with flight, car, group-size, sign, city and time fields, an int status
 * with statusStr, and a fee breakdown shaped like JiageMxModel's data. Apart from status, every
 * scalar is a String, including counts such as teamTotal and packTotal, so any numeric use needs
 * parsing.
 */
package com.tordaza.aitu_user.mvp.model;

public class Jiesj_detailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * As an int, status reads 0 when never filled, the same value as any real status 0.
         */
        private int status;
        private String statusStr;
        private String link;
        private String linkPhone;
        private String orderNo;
        private String flightNo;
        private String type;
        private String type2;
        private String carType;
        /**
         * teamTotal, packTotal and signTotal are Strings; Integer.parseInt on a null or
         * non-numeric one throws NumberFormatException.
         */
        private String teamTotal;
        private String packTotal;
        private String signType;
        private String signTotal;
        /**
         * flag is a String here, unlike the boolean flag in GuigeModel, so it has to be compared
         * as text.
         */
        private String flag;
        private String flightTime;
        private String usecarTime;
        private String beginCity;
        private String endCity;
        private String addres;
        private String depcit;
        private String createDate;
        /**
         * Because AmountDetailBean extends JiageMxModel.DataBean, amountDetail offers getSum and
         * getAmountList; it is a distinct class from the other models' AmountDetailBean types even
         * though they share one base.
         */
        private AmountDetailBean amountDetail;

        public int getStatus() {
            return status;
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

        public String getOrderNo() {
            return orderNo;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public String getType() {
            return type;
        }

        public String getType2() {
            return type2;
        }

        public String getCarType() {
            return carType;
        }

        public String getTeamTotal() {
            return teamTotal;
        }

        public String getPackTotal() {
            return packTotal;
        }

        public String getSignType() {
            return signType;
        }

        public String getSignTotal() {
            return signTotal;
        }

        public String getFlag() {
            return flag;
        }

        public String getFlightTime() {
            return flightTime;
        }

        public String getUsecarTime() {
            return usecarTime;
        }

        public String getBeginCity() {
            return beginCity;
        }

        public String getEndCity() {
            return endCity;
        }

        public String getAddres() {
            return addres;
        }

        public String getDepcit() {
            return depcit;
        }

        public String getCreateDate() {
            return createDate;
        }

        public AmountDetailBean getAmountDetail() {
            return amountDetail;
        }

        /** The fee list, in the shape of {@link JiageMxModel}'s data. */
        public static class AmountDetailBean extends JiageMxModel.DataBean {
        }
    }
}
