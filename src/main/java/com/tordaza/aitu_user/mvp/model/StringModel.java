/*
 * Result wrapper whose data payload is a single string, plus the inherited status fields.
 */
package com.tordaza.aitu_user.mvp.model;

public class StringModel extends BaseModel {
    public String data;
}
