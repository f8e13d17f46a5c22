/*
 * Fee data for confirming an order: integer totals, plus three lists of named fee items, each held
 * as a SaveOrderInfo.
 */
package com.tordaza.aitu_user.entity;

import java.util.List;

public class ConfirmOrderInfo {
    public int total_fee;
    public int bxf_fee ;
    public int fwf_fee;
    public int xzb_fee;
    public List<SaveOrderInfo> bxf_list;
    public List<SaveOrderInfo> fwf_list;
    public List<SaveOrderInfo> jb_list;


    public class SaveOrderInfo{
        public String name;
        public int fee;
    }
}
