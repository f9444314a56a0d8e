/*
 * Carries one entry as a Serializable bean of string fields, one int field and a nested
 * PicinfoEntity, each with a plain getter and setter. No getter substitutes a default, so unset
 * string fields and picinfo come back as null.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class UserKechengEntity implements Serializable {
    private String kid;
    private String type;
    private String name;
    private String shiyong;
    private String nums;
    private String kprice;
    private String keshi;
    private String huigunums;
    private String laoshiname;
    /**
     * As an int this defaults to 0 rather than null when never set, unlike every other field in
     * this class.
     */
    private int newzuoye;

    /**
     * Serializing an instance also serializes this nested object, so a non-null PicinfoEntity must
     * implement Serializable or writing throws NotSerializableException.
     */
    private PicinfoEntity picinfo;

    public String getLaoshiname() {
        return laoshiname;
    }

    public void setLaoshiname(String laoshiname) {
        this.laoshiname = laoshiname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShiyong() {
        return shiyong;
    }

    public void setShiyong(String shiyong) {
        this.shiyong = shiyong;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getKprice() {
        return kprice;
    }

    public void setKprice(String kprice) {
        this.kprice = kprice;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public int getNewzuoye() {
        return newzuoye;
    }

    public void setNewzuoye(int newzuoye) {
        this.newzuoye = newzuoye;
    }

    public String getHuigunums() {
        return huigunums;
    }

    public void setHuigunums(String huigunums) {
        this.huigunums = huigunums;
    }

    public PicinfoEntity getPicinfo() {
        return picinfo;
    }

    public void setPicinfo(PicinfoEntity picinfo) {
        this.picinfo = picinfo;
    }
}
