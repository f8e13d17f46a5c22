/*
 * Carries one message between screens. msg and type come from most constructors, and each
 * constructor fills one extra payload (a Shangc_gwModel, a list position, a name and id pair, or a
 * list of RensAddModel.DataBean) while the other fields stay null or 0. data, the three counts and
 * mad have no constructor and are set afterwards through setters. The constructor fields have only
 * getters, so they stay fixed once the event is created.
 */
package com.tordaza.aitu_user.entity;

import com.tordaza.aitu_user.mvp.model.RensAddModel;
import com.tordaza.aitu_user.mvp.model.Shangc_gwModel;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;

import java.util.List;

/** EventBus event; type tells subscribers which of the other members are filled. */
public class EventMsg {

    private String msg;
    private int type;
    private int position;
    private String name;
    private String id;
    private Shangc_gwModel shangc_itemModel;
    private List<RensAddModel.DataBean> rsdatas;
    private Zjdb_dataModel.DataBean data;
    /**
     * The passenger counts are kept as text, not numbers.
     */
    private String adultCount;
    private String childCount;
    private String babyCount;
    private MapDiz mad;

    public EventMsg(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    public EventMsg(String msg, int type, Shangc_gwModel shangc_itemModel) {
        this.msg = msg;
        this.type = type;
        this.shangc_itemModel = shangc_itemModel;
    }

    /**
     * Every other constructor leaves position at 0, so a subscriber cannot tell the first item
     * from an unset position without checking type.
     */
    public EventMsg(String msg, int type, int position) {
        this.msg = msg;
        this.type = type;
        this.position = position;
    }

    /**
     * Unlike the other constructors, type comes last here.
     */
    public EventMsg(String msg, String name, String id, int type) {
        this.msg = msg;
        this.name = name;
        this.id = id;
        this.type = type;
    }

    /**
     * msg stays null with this constructor.
     */
    public EventMsg(int type, List<RensAddModel.DataBean> rsdatas) {
        this.type = type;
        this.rsdatas = rsdatas;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public Shangc_gwModel getShangc_itemModel() {
        return shangc_itemModel;
    }

    public List<RensAddModel.DataBean> getRsdatas() {
        return rsdatas;
    }

    public Zjdb_dataModel.DataBean getData() {
        return data;
    }

    public void setData(Zjdb_dataModel.DataBean data) {
        this.data = data;
    }

    public String getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(String adultCount) {
        this.adultCount = adultCount;
    }

    public String getChildCount() {
        return childCount;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    public String getBabyCount() {
        return babyCount;
    }

    public void setBabyCount(String babyCount) {
        this.babyCount = babyCount;
    }

    public MapDiz getMad() {
        return mad;
    }

    public void setMad(MapDiz mad) {
        this.mad = mad;
    }

    /** A picked address: name plus coordinates as text. */
    public static class MapDiz {

        private String dzName;
        /**
         * Coordinates are kept as strings; nothing here parses or range-checks them.
         */
        private String lat;
        private String lon;

        public String getDzName() {
            return dzName;
        }

        public void setDzName(String dzName) {
            this.dzName = dzName;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }
    }
}
