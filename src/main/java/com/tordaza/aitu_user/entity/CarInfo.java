package com.tordaza.aitu_user.entity;

public class CarInfo {
    /**
     * Amounts and fees are strings, so parse them before doing arithmetic.
     */
    public String amt;//租金
    public String rent_type;//租金类型
    public String space;
    public String pailiang;//排量
    public String carImg;//车图片
    public int carTypeId;//类型id
    public String fee;//其他费

    public int hh;
    public int mm;
    public int dd;
}
