/*
 * Serializable holder of five String fields and a PicinfoEntity, each with a plain getter and
 * setter.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

/**
 * It has the same fields as MainEntity.XianxiaEntity except keshi, statusname and type, and none
 * of its getters falls back to an empty string.
 */
public class JiazhangEntity implements Serializable {
    private String name;
    private String shiyong;
    /**
     * nums and kprice are text, so numeric use needs parsing by the caller.
     */
    private String nums;
    private String kprice;
    private String kid;
    private PicinfoEntity picinfo;

    public PicinfoEntity getPicinfo() {
        return picinfo;
    }

    public void setPicinfo(PicinfoEntity picinfo){
        this.picinfo = picinfo;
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
}
