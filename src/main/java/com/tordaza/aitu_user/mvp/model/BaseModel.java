/*
 * Shared status fields for every result model here: a Boolean success that can be null, an int
 * httpstatus that reads 0 when unset, and error text.
 */
package com.tordaza.aitu_user.mvp.model;

public class BaseModel {

    public Boolean success;
    public int httpstatus;
    public String error;

}
