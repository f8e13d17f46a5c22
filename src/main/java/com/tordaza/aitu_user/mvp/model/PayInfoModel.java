/*
 * Result wrapper whose data holds a score string and a Coupon with id and fee strings.
 */
package com.tordaza.aitu_user.mvp.model;

public class PayInfoModel extends BaseModel {

    public PayInfo data;

    public class PayInfo {

        public Coupon coupon;
        public String score;
    }
    public class Coupon {
        public String couponId;
        public String fee;
    }

}
