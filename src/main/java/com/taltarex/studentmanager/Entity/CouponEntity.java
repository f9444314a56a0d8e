/*
 * Serializable holder of seven String fields with plain getters and setters. It is the element
 * type of CouponsListBean.data.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class CouponEntity implements Serializable {

    /**
     * price is text and must be parsed before any arithmetic or numeric comparison.
     */
    private String price;
    private String mantext;
    private String name;
    private String fanwei;
    /**
     * Kept as text and not parsed here.
     */
    private String endtimetext;
    /**
     * Stored as a String, so tests on it compare text with equals.
     */
    private String status;
    /**
     * coupons_id keeps the underscore in both its field and accessor names.
     */
    private String coupons_id;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMantext() {
        return mantext;
    }

    public void setMantext(String mantext) {
        this.mantext = mantext;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFanwei() {
        return fanwei;
    }

    public void setFanwei(String fanwei) {
        this.fanwei = fanwei;
    }

    public String getEndtimetext() {
        return endtimetext;
    }

    public void setEndtimetext(String endtimetext) {
        this.endtimetext = endtimetext;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCoupons_id() {
        return coupons_id;
    }

    public void setCoupons_id(String coupons_id) {
        this.coupons_id = coupons_id;
    }
}
