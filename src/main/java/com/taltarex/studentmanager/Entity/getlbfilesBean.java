/*
 * Holds one record of eight string fields as a Serializable bean with getters, setters and a
 * toString that prints every field.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

/**
 * The class name starts with a lowercase letter and toString hardcodes it as text, so renaming the
 * class leaves the old name in that output.
 */
public class getlbfilesBean implements Serializable {
    private String kid;
    private String name;
    private String luid;
    private String nums;
    private String picurl;
    private String laoshiname;
    private String addtime;
    private String lburl;

    /**
     * Builds text such as getlbfilesBean{kid='7', name='a', ...}, with each value in single
     * quotes; string concatenation turns a null field into the word null, so an unset luid prints
     * as luid='null' and looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "getlbfilesBean{" +
                "kid='" + kid + '\'' +
                ", name='" + name + '\'' +
                ", luid='" + luid + '\'' +
                ", nums='" + nums + '\'' +
                ", picurl='" + picurl + '\'' +
                ", laoshiname='" + laoshiname + '\'' +
                ", addtime='" + addtime + '\'' +
                ", lburl='" + lburl + '\'' +
                '}';
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLuid() {
        return luid;
    }

    public void setLuid(String luid) {
        this.luid = luid;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getLaoshiname() {
        return laoshiname;
    }

    public void setLaoshiname(String laoshiname) {
        this.laoshiname = laoshiname;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getLburl() {
        return lburl;
    }

    public void setLburl(String lburl) {
        this.lburl = lburl;
    }
}
