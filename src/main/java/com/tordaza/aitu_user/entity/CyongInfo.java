/*
 * Holds one address, readable only through getAddress().
 */
package com.tordaza.aitu_user.entity;

public class CyongInfo {

    private String address;

    public String getAddress() {
        return address;
    }
}
