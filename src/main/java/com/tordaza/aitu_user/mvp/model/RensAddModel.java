/*
 * Holds a list of person records from data. Each record has names, a passportTypeStr label, a
 * cardNo and two dates, all kept as strings. flag is the only field with a setter, so it is the
 * one value that can change on the client after parsing.
 */
package com.tordaza.aitu_user.mvp.model;

import java.util.List;

public class RensAddModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String firstName;
        /**
         * The field name is the key it is matched by, so changing its spelling changes which
         * response value fills it.
         */
        private String senondName;
        private String passportTypeStr;
        private String cardNo;
        private String birthday;
        private String validityday;
        /**
         * flag is false unless the response or setFlag sets it.
         */
        private boolean flag;

        public String getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getSenondName() {
            return senondName;
        }

        public String getPassportTypeStr() {
            return passportTypeStr;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getValidityday() {
            return validityday;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
