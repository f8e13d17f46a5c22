/*
 * Result model describing flight details: data holds a list of SegmentsBean, each with city, date,
 * a duration string, four BigDecimal prices and a list of FlightDetaisBean entries, plus a list of
 * FlightSKusBean entries with cabin text, price, a link and a description. Every class here
 * implements Serializable so the whole tree can go through Java serialization, but BaseModel does
 * not, so success, httpstatus and error are not written and read back as null, 0 and null. Fields
 * are private with plain accessors, and getters return the stored objects themselves.
 */
package com.tordaza.aitu_user.mvp.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding, removing
 * or retyping a field makes previously serialized instances fail to read with
 * InvalidClassException; the same holds for each nested class.
 */
public class Jip_liucModel  extends BaseModel implements Serializable {

    /**
     * Null until setData assigns it; getData never creates one.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean reference; nothing from the previous one is merged in.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so it needs no enclosing instance and is written together
     * with both lists.
     */
    public static class DataBean implements Serializable {
        /**
         * Either list may be null on its own; this class does not tie segments to flightSKus by
         * position or by any key.
         */
        private List<SegmentsBean> segments;
        private List<FlightSKusBean> flightSKus;

        public List<SegmentsBean> getSegments() {
            return segments;
        }

        public void setSegments(List<SegmentsBean> segments) {
            this.segments = segments;
        }

        public List<FlightSKusBean> getFlightSKus() {
            return flightSKus;
        }

        public void setFlightSKus(List<FlightSKusBean> flightSKus) {
            this.flightSKus = flightSKus;
        }

        /**
         * One element of segments; its list of FlightDetaisBean is written with it, so the list
         * implementation and each element must be Serializable for writing to succeed.
         */
        public static class SegmentsBean implements Serializable{

            private String city;
            private String week;
            private String date;
            /**
             * Duration kept only as text; unlike FlightVosBean there is no int total beside it.
             */
            private String totalTimeStr;
            /**
             * price, childPrice, babyPrice and cnyPrice are four separate values, none computed
             * from another here; compare them with compareTo, since under equals 0.5 and 0.50 are
             * not equal.
             */
            private BigDecimal price;
            private BigDecimal childPrice;
            private BigDecimal babyPrice;
            private BigDecimal cnyPrice;
            private List<FlightDetaisBean> flightDetais;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTotalTimeStr() {
                return totalTimeStr;
            }

            public void setTotalTimeStr(String totalTimeStr) {
                this.totalTimeStr = totalTimeStr;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }

            public BigDecimal getChildPrice() {
                return childPrice;
            }

            public void setChildPrice(BigDecimal childPrice) {
                this.childPrice = childPrice;
            }

            public BigDecimal getBabyPrice() {
                return babyPrice;
            }

            public void setBabyPrice(BigDecimal babyPrice) {
                this.babyPrice = babyPrice;
            }

            public BigDecimal getCnyPrice() {
                return cnyPrice;
            }

            public void setCnyPrice(BigDecimal cnyPrice) {
                this.cnyPrice = cnyPrice;
            }

            public List<FlightDetaisBean> getFlightDetais() {
                return flightDetais;
            }

            public void setFlightDetais(List<FlightDetaisBean> flightDetais) {
                this.flightDetais = flightDetais;
            }

            /**
             * One element of flightDetais holding names, codes, times and terminals; its date and
             * time fields mix String and Object types, so read them with care.
             */
            public static class FlightDetaisBean implements Serializable{

                /**
                 * All names and codes are plain strings stored as given, with no checks or
                 * normalization in this class.
                 */
                private String airlineCode;
                private String carrierName;
                private String craftType;
                private String airlineName;
                private String airlineLogoImgUrl;
                private String flightNo;
                private String flightTime;
                private String dportName;
                private String aportName;
                private String dportCode;
                private String aportCode;
                private String dcityName;
                private String acityName;
                private String departDate;
                /**
                 * Object in both field and setter, so any value can be stored; it must be
                 * Serializable at runtime or writing the tree throws NotSerializableException.
                 */
                private Object arrivelDate;
                private String departTime;
                private Object arrivelTime;
                private String dterminal;
                private String aterminal;
                private String transferInfo;
                /**
                 * Int level kept apart from cabinLevelStr; setting one does not update the other,
                 * and an unset level reads 0.
                 */
                private int cabinLevel;
                private String cabinLevelStr;
                /**
                 * stopInfo text and the stopNum count are independent, and stopNum reads 0 when
                 * unset.
                 */
                private String stopInfo;
                private int stopNum;
                /**
                 * Object-typed codes; like arrivelDate, they must hold Serializable values or
                 * writing the tree fails.
                 */
                private Object dcityCode;
                private Object acityCode;

                public String getAirlineCode() {
                    return airlineCode;
                }

                public void setAirlineCode(String airlineCode) {
                    this.airlineCode = airlineCode;
                }

                public String getCarrierName() {
                    return carrierName;
                }

                public void setCarrierName(String carrierName) {
                    this.carrierName = carrierName;
                }

                public String getCraftType() {
                    return craftType;
                }

                public void setCraftType(String craftType) {
                    this.craftType = craftType;
                }

                public String getAirlineName() {
                    return airlineName;
                }

                public void setAirlineName(String airlineName) {
                    this.airlineName = airlineName;
                }

                public String getAirlineLogoImgUrl() {
                    return airlineLogoImgUrl;
                }

                public void setAirlineLogoImgUrl(String airlineLogoImgUrl) {
                    this.airlineLogoImgUrl = airlineLogoImgUrl;
                }

                public String getFlightNo() {
                    return flightNo;
                }

                public void setFlightNo(String flightNo) {
                    this.flightNo = flightNo;
                }

                public String getFlightTime() {
                    return flightTime;
                }

                public void setFlightTime(String flightTime) {
                    this.flightTime = flightTime;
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

                public String getDportCode() {
                    return dportCode;
                }

                public void setDportCode(String dportCode) {
                    this.dportCode = dportCode;
                }

                public String getAportCode() {
                    return aportCode;
                }

                public void setAportCode(String aportCode) {
                    this.aportCode = aportCode;
                }

                public String getDcityName() {
                    return dcityName;
                }

                public void setDcityName(String dcityName) {
                    this.dcityName = dcityName;
                }

                public String getAcityName() {
                    return acityName;
                }

                public void setAcityName(String acityName) {
                    this.acityName = acityName;
                }

                /**
                 * Returns the String field typed as Object, so callers must cast or call toString;
                 * setDepartDate accepts only a String.
                 */
                public Object getDepartDate() {
                    return departDate;
                }

                public void setDepartDate(String departDate) {
                    this.departDate = departDate;
                }

                public Object getArrivelDate() {
                    return arrivelDate;
                }

                public void setArrivelDate(Object arrivelDate) {
                    this.arrivelDate = arrivelDate;
                }

                public String getDepartTime() {
                    return departTime;
                }

                public void setDepartTime(String departTime) {
                    this.departTime = departTime;
                }

                public Object getArrivelTime() {
                    return arrivelTime;
                }

                /**
                 * Accepts only a String though the field and getArrivelTime use Object, so values
                 * stored through this setter come back as String instances needing a cast.
                 */
                public void setArrivelTime(String arrivelTime) {
                    this.arrivelTime = arrivelTime;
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

                public String getTransferInfo() {
                    return transferInfo;
                }

                public void setTransferInfo(String transferInfo) {
                    this.transferInfo = transferInfo;
                }

                public int getCabinLevel() {
                    return cabinLevel;
                }

                public void setCabinLevel(int cabinLevel) {
                    this.cabinLevel = cabinLevel;
                }

                public String getCabinLevelStr() {
                    return cabinLevelStr;
                }

                public void setCabinLevelStr(String cabinLevelStr) {
                    this.cabinLevelStr = cabinLevelStr;
                }

                public String getStopInfo() {
                    return stopInfo;
                }

                public void setStopInfo(String stopInfo) {
                    this.stopInfo = stopInfo;
                }

                public int getStopNum() {
                    return stopNum;
                }

                public void setStopNum(int stopNum) {
                    this.stopNum = stopNum;
                }

                public Object getDcityCode() {
                    return dcityCode;
                }

                public void setDcityCode(Object dcityCode) {
                    this.dcityCode = dcityCode;
                }

                public Object getAcityCode() {
                    return acityCode;
                }

                public void setAcityCode(Object acityCode) {
                    this.acityCode = acityCode;
                }
            }
        }

        /**
         * One element of flightSKus. Its fields are declared between the methods, which Java
         * allows because methods may read fields declared later in the class body.
         */
        public static class FlightSKusBean  implements Serializable{

            /**
             * cabinLevelGoStr is a String but cabinLevelBakStr is Object, so the two need
             * different handling when read.
             */
            private String cabinLevelGoStr;
            private Object cabinLevelBakStr;
            /**
             * Object here, unlike the int cabinLevel in FlightDetaisBean, so comparing the two
             * needs a cast or unboxing first.
             */
            private Object cabinLevel;
            private String flightID;
            /**
             * Exact decimal price for this entry, separate from the SegmentsBean prices.
             */
            private BigDecimal price;
            /**
             * Object here but a String in JiP_selectModel, so check its runtime type before doing
             * arithmetic with price.
             */
            private Object taxOil;

            public BigDecimal getPrice() {
                return price;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }

            /**
             * The link is stored as given; no format is checked here.
             */
            private String flightBackInfoUrl;
            private String desc;

            public Object getTaxOil() {
                return taxOil;
            }

            public void setTaxOil(Object taxOil) {
                this.taxOil = taxOil;
            }

            /**
             * Reads isgj, which is declared further down; being primitive, it returns 0 when never
             * set.
             */
            public int getIsgj() {
                return isgj;
            }

            public void setIsgj(int isgj) {
                this.isgj = isgj;
            }

            private int isgj;

            public String getCabinLevelGoStr() {
                return cabinLevelGoStr;
            }

            public void setCabinLevelGoStr(String cabinLevelGoStr) {
                this.cabinLevelGoStr = cabinLevelGoStr;
            }

            public Object getCabinLevelBakStr() {
                return cabinLevelBakStr;
            }

            public void setCabinLevelBakStr(Object cabinLevelBakStr) {
                this.cabinLevelBakStr = cabinLevelBakStr;
            }

            public Object getCabinLevel() {
                return cabinLevel;
            }

            public void setCabinLevel(Object cabinLevel) {
                this.cabinLevel = cabinLevel;
            }

            public String getFlightID() {
                return flightID;
            }

            public void setFlightID(String flightID) {
                this.flightID = flightID;
            }

            public String getFlightBackInfoUrl() {
                return flightBackInfoUrl;
            }

            public void setFlightBackInfoUrl(String flightBackInfoUrl) {
                this.flightBackInfoUrl = flightBackInfoUrl;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
