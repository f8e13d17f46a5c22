/*
 * Holds the parsed reply for an account. data carries an id, a balance and a usd2cny value, all
 * kept as the strings received, so any arithmetic or formatting happens in the caller.
 */
package com.tordaza.aitu_user.mvp.model;

public class MoneyModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String balance;
        private String usd2cny;

        public String getId() {
            return id;
        }

        public String getBalance() {
            return balance;
        }

        public String getUsd2cny() {
            return usd2cny;
        }
    }
}
