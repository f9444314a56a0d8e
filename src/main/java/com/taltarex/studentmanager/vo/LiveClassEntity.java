/*
 * Plain data holder for one live class. Every field is a string with a plain getter and setter,
 * and no parsing happens here.
 */
package com.taltarex.studentmanager.vo;

public class LiveClassEntity {

    private String kid;
    private String name;
    private String luid;
    /**
     * Stored as the string given, like addtime; this class never turns either one into a boolean
     * or a date.
     */
    private String ispassword;
    private String laoshiname;
    private String addtime;
    private String picurl;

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

    public String getIspassword() {
        return ispassword;
    }

    public void setIspassword(String ispassword) {
        this.ispassword = ispassword;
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

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
