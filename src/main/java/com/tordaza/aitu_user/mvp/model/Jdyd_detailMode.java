/*
 * Holds one order's detail: contact, order number, dates, type and room strings, an int status
 * with its text statusStr, hotel and sku ids, and a fee breakdown. All fields are read-only
 * through getters.
 */
package com.tordaza.aitu_user.mvp.model;

public class Jdyd_detailMode extends BaseModel {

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
        private String beginDate;
        private String endDate;
        private String typeStr;
        private String roomTypeStr;
        private String roomNum;
        /**
         * As an int, status reads 0 when never filled, which cannot be told apart from a real 0;
         * statusStr is a separate String and is not derived from it.
         */
        private int status;
        /**
         * amountDetail inherits JiageMxModel's fee shape, so it offers getSum and getAmountList;
         * it stays null unless filled.
         */
        private AmountDetailBean amountDetail;
        private String hotelId;
        private String skuId;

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

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public String getRoomTypeStr() {
            return roomTypeStr;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public int getStatus() {
            return status;
        }

        public AmountDetailBean getAmountDetail() {
            return amountDetail;
        }

        public String getHotelId() {
            return hotelId;
        }

        public String getSkuId() {
            return skuId;
        }

        /** The fee list, in the shape of {@link JiageMxModel}'s data. */
        public static class AmountDetailBean extends JiageMxModel.DataBean {
        }
    }
}
