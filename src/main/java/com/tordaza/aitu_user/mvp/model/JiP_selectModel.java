/*
 * Result model for a list of flight entries: data wraps two int counts and a list of FlightVosBean
 * items, each holding airline, times, terminals, price and transfer values. Unlike the
 * public-field models beside it, every level keeps private fields behind plain getters and
 * setters. Getters hand back the stored references, so a list obtained from getFlightVos can be
 * changed in place and the change shows in this model. Status fields come from BaseModel.
 */
package com.tordaza.aitu_user.mvp.model;

import java.math.BigDecimal;
import java.util.List;

public class JiP_selectModel extends BaseModel {

    /**
     * Null until setData assigns it, so getData can return null and callers must check before
     * reading the counts.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing JiP_selectModel instance.
     */
    public static class DataBean {

        /**
         * Primitive, so an unset count reads 0 rather than null.
         */
        private int channelCount;
        /**
         * Stored on its own and never derived from flightVos.size() here, so the two can disagree,
         * e.g. size 20 while the list holds 10 entries.
         */
        private int size;
        private List<FlightVosBean> flightVos;

        public int getChannelCount() {
            return channelCount;
        }

        public void setChannelCount(int channelCount) {
            this.channelCount = channelCount;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<FlightVosBean> getFlightVos() {
            return flightVos;
        }

        public void setFlightVos(List<FlightVosBean> flightVos) {
            this.flightVos = flightVos;
        }

        /**
         * Static nested class for one element of flightVos; every field starts null or 0 until its
         * setter runs.
         */
        public static class FlightVosBean {

            private String airlineLogoImgUrl;
            private String airlineName;
            /**
             * Typed Object, so callers must test the runtime type with instanceof before casting.
             */
            private Object share;
            /**
             * BigDecimal keeps the price exact; compare prices with compareTo, since equals also
             * compares scale and treats 100.0 and 100.00 as different.
             */
            private BigDecimal adultPrice;
            /**
             * A String beside the BigDecimal adultPrice, so adding them needs new
             * BigDecimal(taxOil), which throws NumberFormatException on non-numeric text and
             * NullPointerException on null.
             */
            private String taxOil;
            private String arrivalTime;
            private String flightID;
            private int transferCount;
            /**
             * Like transferCount, a primitive int whose unset value is 0, so a real 0 cannot be
             * told apart from a missing value.
             */
            private int crossDay;
            private String transferCity;
            private String dterminal;
            private String aterminal;
            private String departTime;
            /**
             * Independent of totalTimeStr; setting one never updates the other.
             */
            private int totalTime;
            private String totalTimeStr;
            private String dportName;
            private String aportName;
            /**
             * Typed Object like share; the stopInfo field in Jip_liucModel is a String instead.
             */
            private Object stopInfo;

            public Object getShare() {
                return share;
            }

            public void setShare(Object share) {
                this.share = share;
            }

            public String getAirlineLogoImgUrl() {
                return airlineLogoImgUrl;
            }

            public void setAirlineLogoImgUrl(String airlineLogoImgUrl) {
                this.airlineLogoImgUrl = airlineLogoImgUrl;
            }

            public String getAirlineName() {
                return airlineName;
            }

            public void setAirlineName(String airlineName) {
                this.airlineName = airlineName;
            }

            public String getTaxOil() {
                return taxOil;
            }

            public void setTaxOil(String taxOil) {
                this.taxOil = taxOil;
            }

            public String getArrivalTime() {
                return arrivalTime;
            }

            public void setArrivalTime(String arrivalTime) {
                this.arrivalTime = arrivalTime;
            }

            public String getFlightID() {
                return flightID;
            }

            public void setFlightID(String flightID) {
                this.flightID = flightID;
            }

            public int getTransferCount() {
                return transferCount;
            }

            public void setTransferCount(int transferCount) {
                this.transferCount = transferCount;
            }

            public int getCrossDay() {
                return crossDay;
            }

            public void setCrossDay(int crossDay) {
                this.crossDay = crossDay;
            }

            public String getTransferCity() {
                return transferCity;
            }

            public void setTransferCity(String transferCity) {
                this.transferCity = transferCity;
            }

            public String getDterminal() {
                return dterminal;
            }

            public void setDterminal(String dterminal) {
                this.dterminal = dterminal;
            }

            public String getAterminal() {
                return aterminal;
            }

            public void setAterminal(String aterminal) {
                this.aterminal = aterminal;
            }

            public String getDepartTime() {
                return departTime;
            }

            public void setDepartTime(String departTime) {
                this.departTime = departTime;
            }

            public int getTotalTime() {
                return totalTime;
            }

            public void setTotalTime(int totalTime) {
                this.totalTime = totalTime;
            }

            public String getTotalTimeStr() {
                return totalTimeStr;
            }

            public void setTotalTimeStr(String totalTimeStr) {
                this.totalTimeStr = totalTimeStr;
            }

            public String getDportName() {
                return dportName;
            }

            public void setDportName(String dportName) {
                this.dportName = dportName;
            }

            public String getAportName() {
                return aportName;
            }

            public void setAportName(String aportName) {
                this.aportName = aportName;
            }

            public Object getStopInfo() {
                return stopInfo;
            }

            public void setStopInfo(Object stopInfo) {
                this.stopInfo = stopInfo;
            }

            public BigDecimal getAdultPrice() {
                return adultPrice;
            }

            public void setAdultPrice(BigDecimal adultPrice) {
                this.adultPrice = adultPrice;
            }
        }
    }
}
