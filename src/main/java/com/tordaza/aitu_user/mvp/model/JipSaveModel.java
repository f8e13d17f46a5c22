/*
 * Collects the booking fields through setters only. No method here reads them back, so their
 * values leave the object only through reflection-based or Java serialization.
 */
package com.tordaza.aitu_user.mvp.model;

import java.io.Serializable;
import java.util.List;

/** Request body for a flight booking (reQt_qinsert), passed to PayActivity as an extra. */
public class JipSaveModel implements Serializable {

    private String link;
    private String linkPhone;
    private int customerId;
    private String cabinLevel;
    /**
     * Java serialization succeeds only if the List given to setPassengers is itself serializable.
     * The reference is stored without copying, so later edits to that list show up in this object.
     */
    private List<Integer> passengers;
    private String flightId;
    private String payType;

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setCabinLevel(String cabinLevel) {
        this.cabinLevel = cabinLevel;
    }

    public void setPassengers(List<Integer> passengers) {
        this.passengers = passengers;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
