/*
 * Serializable bean of tid, addtime and statusname as text plus a nested Detail carrying title,
 * price and picurl; Detail is a static nested class, so it is built without an OrderEntity
 * instance, and it must stay Serializable for the outer object to serialize.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class OrderEntity implements Serializable {

    private String tid;
    private String addtime;
    private String statusname;
    /**
     * Null until setDetail runs; callers reading getDetail().getPrice() must check it first.
     */
    private Detail detail;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public static class Detail implements Serializable {

        private String title;
        /**
         * price stays text; parse it before any arithmetic.
         */
        private String price;
        private String picurl;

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

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }
    }
}
