/*
 * Holds a fee breakdown: a sum record with item1, item3 and item4, and a list of rows with item1
 * to item3, all as strings. Its DataBean is also the base class of the AmountDetailBean types in
 * the order-detail models, so adding or renaming a field here changes those models too.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

/** Fee breakdown: sum.item4 is the amount to pay. */
public class JiageMxModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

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
            /**
             * item4 is a String, so summing or comparing it needs parsing first; a null or
             * non-numeric value fails at that point.
             */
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
