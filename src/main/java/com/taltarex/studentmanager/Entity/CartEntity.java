/*
 * Serializable holder grouping one Goods object, one Order object, the strings money, usemoney,
 * couponsuse and xieyiurl, and a list of CouponEntity values. Each property is set and read on its
 * own through its getter and setter. Nothing here computes or checks one value from another, and
 * every field stays null until it is set. Goods and Order are nested non-static classes, so code
 * that builds them by hand must create them through an existing CartEntity instance.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;
import java.util.List;

public class CartEntity implements Serializable{

    private Goods goods;
    private Order order;
    /**
     * Both amounts are held as text, so callers must parse them before any arithmetic; this class
     * does not handle null or non-numeric values.
     */
    private String money,usemoney;
    private String couponsuse;
    private String xieyiurl;
    /**
     * The setter stores the list reference as passed in and the getter returns that same
     * reference, so changes made through either are shared.
     */
    private List<CouponEntity> couponslist;

    public String getXieyiurl() {
        return xieyiurl;
    }

    public void setXieyiurl(String xieyiurl) {
        this.xieyiurl = xieyiurl;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUsemoney() {
        return usemoney;
    }

    public void setUsemoney(String usemoney) {
        this.usemoney = usemoney;
    }

    public String getCouponsuse() {
        return couponsuse;
    }

    public void setCouponsuse(String couponsuse) {
        this.couponsuse = couponsuse;
    }

    public List<CouponEntity> getCouponslist() {
        return couponslist;
    }

    public void setCouponslist(List<CouponEntity> couponslist) {
        this.couponslist = couponslist;
    }

    /**
     * As an inner class it needs an enclosing cart, for example cart.new Goods(), and it keeps a
     * hidden reference to that cart.
     */
    public class Goods {

        private String picurl;
        private String title;
        private String price;
        private String kid;
        private String keshiid;
        private String gid;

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

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getKeshiid() {
            return keshiid;
        }

        public void setKeshiid(String keshiid) {
            this.keshiid = keshiid;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }
    }

    /**
     * Totals are all strings, and payment is not derived from goodsamout, discount or
     * coupons_amount here, so any relation among them depends on whoever sets them.
     */
    public class Order {

        private String goodsamout;
        private String discount;
        private String coupons_amount;
        private String payment;
        private String xianjin;
        private String paytype;

        public String getGoodsamout() {
            return goodsamout;
        }

        public void setGoodsamout(String goodsamout) {
            this.goodsamout = goodsamout;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getCoupons_amount() {
            return coupons_amount;
        }

        public void setCoupons_amount(String coupons_amount) {
            this.coupons_amount = coupons_amount;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getXianjin() {
            return xianjin;
        }

        public void setXianjin(String xianjin) {
            this.xianjin = xianjin;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }
    }
}
