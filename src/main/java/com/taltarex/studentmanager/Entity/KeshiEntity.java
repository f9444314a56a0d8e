/*
 * Serializable holder of a nested MediainfoEntity, a nested PicinfoEntity and five String fields,
 * each with a plain getter and setter.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class KeshiEntity implements Serializable {

    /**
     * Null when absent; MediainfoEntity must be Serializable when this field is set and the object
     * is serialized.
     */
    private MediainfoEntity mediainfo;
    /**
     * Null when absent; the same serialization rule applies to PicinfoEntity.
     */
    private PicinfoEntity picinfo;
    /**
     * kid and id are separate fields; setting one never changes the other.
     */
    private String kid;
    private String id;
    private String name;
    /**
     * pricename and buyprice are both text and are not derived from each other.
     */
    private String pricename;
    private String buyprice;

    public MediainfoEntity getMediainfo() {
        return mediainfo;
    }

    public void setMediainfo(MediainfoEntity mediainfo) {
        this.mediainfo = mediainfo;
    }

    public PicinfoEntity getPicinfo() {
        return picinfo;
    }

    public void setPicinfo(PicinfoEntity picinfo) {
        this.picinfo = picinfo;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPricename() {
        return pricename;
    }

    public void setPricename(String pricename) {
        this.pricename = pricename;
    }

    public String getBuyprice() {
        return buyprice;
    }

    public void setBuyprice(String buyprice) {
        this.buyprice = buyprice;
    }
}
