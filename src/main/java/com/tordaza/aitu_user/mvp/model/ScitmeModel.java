/*
 * Builds an outgoing request body. A caller fills it through setOrder and setGoods before it is
 * serialised; there are no getters, so only serialization reads it.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

/** Request body for a shop order (reQt_gOrder): order header plus cart lines. */
public class ScitmeModel {

    private OrderBean order;
    private List<Shangc_gwModel> goods;

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setGoods(List<Shangc_gwModel> goods) {
        this.goods = goods;
    }

    /** Filled by Gson from the JSONObject built in Shangc_configActivity. */
    public static class OrderBean {

        /**
         * customerId is the only numeric order field; the rest are text.
         */
        private int customerId;
        private String link;
        private String linkPhone;
        private String address;
        private String depict;
    }
}
