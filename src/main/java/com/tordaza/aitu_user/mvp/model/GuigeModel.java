/*
 * Holds spec groups for one item: data lists groups, each with a specName and a list of options
 * carrying an id, a name, a price and a flag. Only flag can change after the object is filled;
 * everything else is read-only.
 */
package com.tordaza.aitu_user.mvp.model;

import java.math.BigDecimal;
import java.util.List;

public class GuigeModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String specName;
        private List<GSpecInfoListBean> gSpecInfoList;

        public String getSpecName() {
            return specName;
        }

        public List<GSpecInfoListBean> getGSpecInfoList() {
            return gSpecInfoList;
        }

        /** flag is client-side selection state, not sent by the server. */
        public static class GSpecInfoListBean {

            private String id;
            private String specInfoName;
            /**
             * BigDecimal keeps prices exact when they are added up. It is null when the value is
             * absent, so callers must check for null before doing arithmetic.
             */
            private BigDecimal price;
            private boolean flag;

            public String getId() {
                return id;
            }

            public String getSpecInfoName() {
                return specInfoName;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }
    }
}
