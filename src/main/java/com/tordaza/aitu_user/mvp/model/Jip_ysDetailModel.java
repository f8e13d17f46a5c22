/*
 * Holds a flight order's detail in four parts: fOrder with the order header, priceItems with fee
 * rows, fPassengers with names and card numbers, and flightInfo with the itinerary. The itinerary
 * nests three levels deep: flightInfo holds segments, and each segment holds a date, week, city
 * and totalTimeStr plus a flightDetais list. Each flightDetais entry holds one flight's airline,
 * number and city, port, terminal, date and time strings. All values are read-only strings except
 * the int order status.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class Jip_ysDetailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The getters for fOrder and fPassengers are getFOrder and getFPassengers, which
         * java.beans property rules turn into FOrder and FPassengers. Code that binds by getter
         * name therefore sees different keys from code that binds by field name.
         */
        private FOrderBean fOrder;
        private List<PriceItemsBean> priceItems;
        private List<FPassengersBean> fPassengers;
        private FlightInfoBean flightInfo;

        public FOrderBean getFOrder() {
            return fOrder;
        }

        public List<PriceItemsBean> getPriceItems() {
            return priceItems;
        }

        public List<FPassengersBean> getFPassengers() {
            return fPassengers;
        }

        public FlightInfoBean getFlightInfo() {
            return flightInfo;
        }

        public static class FOrderBean {

            private String statusStr;
            private String link;
            private String linkPhone;
            private String orderNo;
            private String createDate;
            private String teamTotal;
            private String depict;
            /**
             * status is an int that reads 0 when never filled; statusStr is stored separately, and
             * nothing checks the two against each other.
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

            public String getCreateDate() {
                return createDate;
            }

            public String getTeamTotal() {
                return teamTotal;
            }

            public String getDepict() {
                return depict;
            }

            public int getStatus() {
                return status;
            }
        }

        /**
         * Has the same item1, item3 and item4 fields as JiageMxModel.DataBean.SumBean but does not
         * extend it, so the two must be kept in step by hand.
         */
        public static class PriceItemsBean {

            private String item1;
            private String item3;
            private String item4;

            public String getItem1() {
                return item1;
            }

            public String getItem3() {
                return item3;
            }

            public String getItem4() {
                return item4;
            }
        }

        /**
         * Passenger names are split into firstName and senondName; with name-based binding,
         * renaming either field stops it from matching its key.
         */
        public static class FPassengersBean {

            private String firstName;
            private String senondName;
            private String cardNo;

            public String getFirstName() {
                return firstName;
            }

            public String getSenondName() {
                return senondName;
            }

            public String getCardNo() {
                return cardNo;
            }
        }

        public static class FlightInfoBean {

            private List<SegmentsBean> segments;

            public List<SegmentsBean> getSegments() {
                return segments;
            }

            /**
             * Each segment carries its own date, week, city and totalTimeStr next to a list of
             * flight entries; a list with several entries places several flights under one
             * segment.
             */
            public static class SegmentsBean {

                private String date;
                private String week;
                private String city;
                private String totalTimeStr;
                private List<FlightDetaisBean> flightDetais;

                public String getDate() {
                    return date;
                }

                public String getWeek() {
                    return week;
                }

                public String getCity() {
                    return city;
                }

                public String getTotalTimeStr() {
                    return totalTimeStr;
                }

                public List<FlightDetaisBean> getFlightDetais() {
                    return flightDetais;
                }

                /**
                 * Dates and times are separate Strings, departDate with departTime and arrivelDate
                 * with arrivelTime, so building one instant requires parsing both parts.
                 */
                public static class FlightDetaisBean {

                    private String airlineName;
                    private String flightNo;
                    private String flightTime;
                    private String dcityName;
                    private String dportName;
                    private String dterminal;
                    private String acityName;
                    private String aportName;
                    private String aterminal;
                    private String departDate;
                    private String departTime;
                    private String arrivelDate;
                    private String arrivelTime;
                    /**
                     * transferInfo is null when never filled, so callers must check it before
                     * showing or parsing it.
                     */
                    private String transferInfo;

                    public String getAirlineName() {
                        return airlineName;
                    }

                    public String getFlightNo() {
                        return flightNo;
                    }

                    public String getFlightTime() {
                        return flightTime;
                    }

                    public String getDcityName() {
                        return dcityName;
                    }

                    public String getDportName() {
                        return dportName;
                    }

                    public String getDterminal() {
                        return dterminal;
                    }

                    public String getAcityName() {
                        return acityName;
                    }

                    public String getAportName() {
                        return aportName;
                    }

                    public String getAterminal() {
                        return aterminal;
                    }

                    public String getDepartDate() {
                        return departDate;
                    }

                    public String getDepartTime() {
                        return departTime;
                    }

                    public String getArrivelDate() {
                        return arrivelDate;
                    }

                    public String getArrivelTime() {
                        return arrivelTime;
                    }

                    public String getTransferInfo() {
                        return transferInfo;
                    }
                }
            }
        }
    }
}
