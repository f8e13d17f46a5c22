package com.tordaza.aitu_user.mvp.model;

import java.util.List;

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
        private String total;
        private String takeDocTime;
        private String takeDocAddress;
        private String depcit;
        private int status;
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

        public static class AmountDetailBean {

            private SumBean sum;
            private List<AmountListBean> amountList;

            public SumBean getSum() {
                return sum;
            }

            public List<AmountListBean> getAmountList() {
                return amountList;
            }

            public static class SumBean {

                private String item1;
                private String item3;

                public String getItem1() {
                    return item1;
                }

                public String getItem3() {
                    return item3;
                }
            }

            public static class AmountListBean {

                private String item1;
                private String item2;
                private String item3;

                public String getItem1() {
                    return item1;
                }

                public String getItem2() {
                    return item2;
                }

                public String getItem3() {
                    return item3;
                }
            }
        }
    }
}
