/*
 * Plain Serializable bean of five text fields, touxiang, nickname, addtime, zan and price, each
 * with a getter and setter; nothing is validated or converted, so unset fields read back as null.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class LogsEntity implements Serializable {

    private String touxiang;
    private String nickname;
    private String addtime;
    private String zan;
    /**
     * price is held as text like the rest, so any sum or comparison must parse it first and allow
     * for null.
     */
    private String price;

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
