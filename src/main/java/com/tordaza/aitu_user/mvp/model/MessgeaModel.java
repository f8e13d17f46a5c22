/*
 * Holds one page of messages, each with an id, title, content, createDate, an int isread, an int
 * action and a url, plus lastPage.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class MessgeaModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getLastPage() {
            return lastPage;
        }

        public static class ListBean {

            private String id;
            private String title;
            private String content;
            private String createDate;
            /**
             * isread and action are ints that read 0 when never filled, so an absent value looks
             * the same as a real 0.
             */
            private int isread;
            private int action;
            private String url;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getIsread() {
                return isread;
            }

            /**
             * setIsread is the only mutator in this model; it changes just this in-memory entry
             * and sends nothing anywhere.
             */
            public void setIsread(int isread) {
                this.isread = isread;
            }

            public int getAction() {
                return action;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
