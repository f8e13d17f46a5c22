/*
 * Constant names of two custom permissions, one for C2D messages and one for JPush messages.
 */
package com.tordaza.aitu_user;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.atkj.atlvyou.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.atkj.atlvyou.permission.JPUSH_MESSAGE";
  }
}
