/*
 * Turns a latitude and longitude into the first address line of the first match, using Android's
 * Geocoder in the default locale.
 */
package com.tordaza.aitu_user.tools;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

public class GoogleApi {


    /**
     * 解析经纬度--地址的方法
     */
    public static String getAddress(Context context,double mLatitude,double mLongitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> adds = null;
        String address = null;
        try {
            adds = geocoder.getFromLocation(mLatitude,
                    mLongitude, 1);// 解析经纬度；参数mLatitude为纬度，mLongitude为经度；获取的结果为一个数组，一般只使用第0个值即可；
            // An empty result throws on get(0). Any geocoder failure also lands in the catch,
            // which returns the fixed unrecognized-address text instead of null.
            address = adds.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
            address = "此地址无法识别";
        }
        return address;
    }
}
