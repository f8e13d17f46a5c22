/*
 * Holds one shopping-cart line that code builds and edits through the setters; a list of these
 * becomes ScitmeModel.goods. Every field is stored as given, with no checks on num or money.
 */
package com.tordaza.aitu_user.mvp.model;

import java.math.BigDecimal;

/** Shopping-cart line; serialised with Gson as an entry of ScitmeModel.goods. */
public class Shangc_gwModel {

    private int id;
    private String name;
    private int num;
    /**
     * money and num are independent and no total is worked out here; multiplying 3.50 by 2 with
     * BigDecimal.multiply gives exactly 7.00.
     */
    private BigDecimal money;
    private String spec;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
