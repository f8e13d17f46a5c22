/*
 * Holds one icon entry's name, numeric id, nullable Double ishot and image string.
 */
package com.tordaza.aitu_user.entity;

public class MainiconInfo {
    public String name;
    public int id;
    public Double ishot;
    public String img;
}
