/*
 * Plain data holder pairing a car type's numeric id with its name.
 */
package com.tordaza.aitu_user.entity;

public class CarTypeInfo {
    public int id;
    public String name;
}
