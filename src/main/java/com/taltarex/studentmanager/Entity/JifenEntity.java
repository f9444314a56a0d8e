/*
 * Serializable holder of nine String fields and a nested User, all with plain getters and setters.
 * The nested User type is reused by JifenListEntity.user.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class JifenEntity implements Serializable {

    /**
     * Every value here is text, price and oldprice included, so parse them before any arithmetic
     * or comparison.
     */
    private String picurl;
    private String title;
    private String price;
    private String sales;
    private String oldprice;
    private String content;
    private String guize;
    /**
     * A String, not a boolean, so a test needs a text comparison with equals.
     */
    private String isin;
    /**
     * Separate from User.zan; setting one leaves the other unchanged.
     */
    private String zan;
    /**
     * Null when absent.
     */
    private User user;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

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

    public String getOldprice() {
        return oldprice;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGuize() {
        return guize;
    }

    public void setGuize(String guize) {
        this.guize = guize;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Static nested Serializable type with five String fields. JifenListEntity also uses it, so a
     * change here affects both classes.
     */
    public static class User implements Serializable {

        /**
         * Distinct from the outer price of the same name.
         */
        private String price;
        /**
         * leftprice and leftzan are text like the rest and are not computed from price or zan
         * here.
         */
        private String leftprice;
        private String leftzan;
        private String zan;
        private String status;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getLeftprice() {
            return leftprice;
        }

        public void setLeftprice(String leftprice) {
            this.leftprice = leftprice;
        }

        public String getLeftzan() {
            return leftzan;
        }

        public void setLeftzan(String leftzan) {
            this.leftzan = leftzan;
        }

        public String getZan() {
            return zan;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
