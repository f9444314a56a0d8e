/*
 * Serializable bean of ten text fields from uid and token through points and money, a nested
 * Typeinfo with cage, csex, cname, name and kcnums, and a nested XuexiaoEntity. Values are stored
 * as given and returned as the same references, with no checks. Serializing it works only because
 * Typeinfo and XuexiaoEntity are both Serializable too.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class UserEntity implements Serializable {

    /**
     * uid and token mirror fields of LoginEntity and WxloginEntity, but no code here ties them
     * together, so each bean holds its own copy.
     */
    private String uid;
    private String token;
    private String name;
    private String mobile;
    private String xid;
    private String type;
    private String touxiang;
    private String unionid;
    /**
     * points and money are text; any arithmetic or comparison must parse them first and handle
     * null.
     */
    private String points;
    private String money;
    /**
     * Null until setTypeinfo runs, so getTypeinfo().getName() needs a null check; the same holds
     * for xuexiao.
     */
    private Typeinfo typeinfo;
    private XuexiaoEntity xuexiao;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Typeinfo getTypeinfo() {
        return typeinfo;
    }

    public void setTypeinfo(Typeinfo typeinfo) {
        this.typeinfo = typeinfo;
    }

    public XuexiaoEntity getXuexiao() {
        return xuexiao;
    }

    public void setXuexiao(XuexiaoEntity xuexiao) {
        this.xuexiao = xuexiao;
    }

    /**
     * Static nested class, so it is created apart from any UserEntity; its name field is separate
     * from the outer name and the two can differ.
     */
    public static class Typeinfo implements Serializable {

        private String cage;
        private String csex;
        private String cname;
        private String name;
        /**
         * kcnums is text, so counting with it needs parsing.
         */
        private String kcnums;

        public String getCage() {
            return cage;
        }

        public void setCage(String cage) {
            this.cage = cage;
        }

        public String getCsex() {
            return csex;
        }

        public void setCsex(String csex) {
            this.csex = csex;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKcnums() {
            return kcnums;
        }

        public void setKcnums(String kcnums) {
            this.kcnums = kcnums;
        }
    }
}
