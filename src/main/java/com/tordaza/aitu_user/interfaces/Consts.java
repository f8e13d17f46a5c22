/*
 * Mutable static global settings: an environment flag and an application ID string.
 */
package com.tordaza.aitu_user.interfaces;

public class Consts {
    public static  boolean isZs=true;//是否正式环境
    public static  String APP_ID = "YOUR_WECHAT_APP_ID";//正式的
}
