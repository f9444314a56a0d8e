/*
 * Serializable holder of a nested PicinfoEntity, a nested LaoshiEntity and four String fields,
 * each with a plain getter and setter.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class HuiguEntity implements Serializable {

    /**
     * Both nested objects are null when absent. Java serialization of this object needs both of
     * their types to be Serializable when they are set.
     */
    private PicinfoEntity picinfo;
    private LaoshiEntity laoshiinfo;
    private String title;
    private String statusname;
    /**
     * type and id are text; compare them with equals, not ==.
     */
    private String type;
    private String id;

    public PicinfoEntity getPicinfo() {
        return picinfo;
    }

    public void setPicinfo(PicinfoEntity picinfo) {
        this.picinfo = picinfo;
    }

    public LaoshiEntity getLaoshiinfo() {
        return laoshiinfo;
    }

    public void setLaoshiinfo(LaoshiEntity laoshiinfo) {
        this.laoshiinfo = laoshiinfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
