/*
 * Holds the full detail of one card. data carries identifiers, a viewUrl, a name, two prices and a
 * run of further attributes, each a string returned unchanged.
 */
package com.tordaza.aitu_user.mvp.model;

public class Zjdb_nwedetailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * cardId and countryCode are text even where they look numeric, so comparing them with int
         * ids needs a conversion.
         */
        private String cardId;
        private String countryCode;
        private String viewUrl;
        private String name;
        /**
         * price and fastPrice are separate strings; nothing here chooses between them or turns
         * them into numbers.
         */
        private String price;
        private String fastPrice;
        private String probability;
        private String type;
        private String stopDay;
        /**
         * rjNum, qzType, msIsno and bllc are used as they stand, because each field name is the
         * key it is matched by.
         */
        private String rjNum;
        private String qzType;
        private String msIsno;
        private String cycle;
        private String cycleFast;
        private String yxqTime;
        private String doc;
        private String bllc;

        public String getCardId() {
            return cardId;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getViewUrl() {
            return viewUrl;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getFastPrice() {
            return fastPrice;
        }

        public String getProbability() {
            return probability;
        }

        public String getType() {
            return type;
        }

        public String getStopDay() {
            return stopDay;
        }

        public String getRjNum() {
            return rjNum;
        }

        public String getQzType() {
            return qzType;
        }

        public String getMsIsno() {
            return msIsno;
        }

        public String getCycle() {
            return cycle;
        }

        public String getCycleFast() {
            return cycleFast;
        }

        public String getYxqTime() {
            return yxqTime;
        }

        public String getDoc() {
            return doc;
        }

        public String getBllc() {
            return bllc;
        }
    }
}
