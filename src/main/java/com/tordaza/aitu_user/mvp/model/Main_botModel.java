/*
 * Holds a list of titled groups; each group's bDivPages lists entries with an imgurl and a target
 * string. The getter is getBDivPages, so code that binds by bean property name sees BDivPages
 * rather than bDivPages.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class Main_botModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private List<BDivPagesBean> bDivPages;

        public String getTitle() {
            return title;
        }

        public List<BDivPagesBean> getBDivPages() {
            return bDivPages;
        }

        public static class BDivPagesBean {

            private String imgurl;
            private String target;

            public String getImgurl() {
                return imgurl;
            }

            public String getTarget() {
                return target;
            }
        }
    }
}
