/*
 * Holds a list of card entries from data. Each entry has a cardId, a listUrl, a name, two labels,
 * a cycleFast value, a price and a probability, all strings.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class Zjdb_listModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cardId;
        private String listUrl;
        private String name;
        private String label1;
        private String label2;
        private String cycleFast;
        /**
         * price and probability are text, so sorting them as values needs parsing first; compared
         * as strings, "10" sorts before "9".
         */
        private String price;
        private String probability;

        public String getCardId() {
            return cardId;
        }

        public String getListUrl() {
            return listUrl;
        }

        public String getName() {
            return name;
        }

        public String getLabel1() {
            return label1;
        }

        public String getLabel2() {
            return label2;
        }

        public String getCycleFast() {
            return cycleFast;
        }

        public String getPrice() {
            return price;
        }

        public String getProbability() {
            return probability;
        }
    }
}
