/*
 * Serializable bean of id, title, type, addtime and statusname as text, an int isovertime, a
 * nested PicinfoEntity and a nested LaoshiEntity, each with a plain getter and setter.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class ZuoyeEntity implements Serializable {

    private String id;
    private String title;
    private String type;
    private String addtime;
    private String statusname;
    /**
     * An int rather than a boolean, so it reads 0 until set and callers test it by value; nothing
     * here limits it to particular numbers.
     */
    private int isovertime;
    private PicinfoEntity picinfo;
    /**
     * Both nested objects are null until set, so reading through them needs a null check.
     */
    private LaoshiEntity laoshiinfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public int getIsovertime() {
        return isovertime;
    }

    public void setIsovertime(int isovertime) {
        this.isovertime = isovertime;
    }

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
}
