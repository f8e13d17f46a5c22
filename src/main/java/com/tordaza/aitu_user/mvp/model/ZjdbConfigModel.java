/*
 * Holds the ids returned after an order is saved: id, orderId and productId, all strings. Keys of
 * data that have no field here are not held by this class.
 */
package com.tordaza.aitu_user.mvp.model;

/** Response of the order-save calls. data.payinfo (string or object) is read with JSONObject, not here. */
public class ZjdbConfigModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String orderId;
        private String productId;

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getProductId() {
            return productId;
        }
    }
}
