/*
 * Serializable holder of five String fields and a JifenEntity.User. It shares title, price, sales
 * and picurl with JifenEntity.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class JifenListEntity implements Serializable {

    private String title;
    private String price;
    private String sales;
    private String picurl;
    /**
     * hid appears only here, not in JifenEntity.
     */
    private String hid;
    /**
     * Same nested type as JifenEntity.user, so both carry the same five fields. Null when absent.
     */
    private JifenEntity.User user;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public JifenEntity.User getUser() {
        return user;
    }

    public void setUser(JifenEntity.User user) {
        this.user = user;
    }
}
