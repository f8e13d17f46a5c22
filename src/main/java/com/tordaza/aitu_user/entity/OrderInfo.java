/*
 * Builds up one ride request from a pick-up point, a drop-off point, a customer id, a description,
 * contact name and phone, and a payment type. Both nested location types are Serializable too, so
 * the whole object can be written as one. Only the two locations can be read back; the other
 * fields have setters only.
 */
package com.tordaza.aitu_user.entity;

import java.io.Serializable;

/** Request body for a car ride (reQt_Yongche); passed between screens as an extra. */
public class OrderInfo implements Serializable {

    /**
     * Null until setLoc1() is called; the same holds for loc2.
     */
    private Loc1Bean loc1;
    private Loc2Bean loc2;
    private String customerId;
    private String depict;
    private String linkPhone;
    private String link;
    private String payType;

    public Loc1Bean getLoc1() {
        return loc1;
    }

    public void setLoc1(Loc1Bean loc1) {
        this.loc1 = loc1;
    }

    public Loc2Bean getLoc2() {
        return loc2;
    }

    public void setLoc2(Loc2Bean loc2) {
        this.loc2 = loc2;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Only the address can be read back; lat and lon have setters but no getters.
     */
    public static class Loc1Bean implements Serializable {

        private String address;
        private String lat;
        private String lon;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }
    }

    /** The drop-off point, in the pick-up point's shape. */
    public static class Loc2Bean extends Loc1Bean {
    }
}
