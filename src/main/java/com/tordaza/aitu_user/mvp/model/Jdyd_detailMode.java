package com.tordaza.aitu_user.mvp.model;

import java.util.List;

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
        private int status;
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
