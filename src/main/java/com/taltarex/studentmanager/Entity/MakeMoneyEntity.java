/*
 * Serializable bean pairing two text values, guize and guizeurl, with a list of Makemoney rows,
 * each a nested Serializable bean of touxiang, remark, addtime and money.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;
import java.util.List;

public class MakeMoneyEntity implements Serializable {

    private String guize;
    private String guizeurl;
    /**
     * getList returns the stored reference itself, so changes made through it show up in this
     * object; it is null until setList runs.
     */
    private List<Makemoney> list;

    public String getGuize() {
        return guize;
    }

    public void setGuize(String guize) {
        this.guize = guize;
    }

    public String getGuizeurl() {
        return guizeurl;
    }

    public void setGuizeurl(String guizeurl) {
        this.guizeurl = guizeurl;
    }

    public List<Makemoney> getList() {
        return list;
    }

    public void setList(List<Makemoney> list) {
        this.list = list;
    }

    public static class Makemoney implements Serializable {

        private String touxiang;
        private String remark;
        private String addtime;
        /**
         * money is text, so totals need parsing and a null check.
         */
        private String money;

        public String getTouxiang() {
            return touxiang;
        }

        public void setTouxiang(String touxiang) {
            this.touxiang = touxiang;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
