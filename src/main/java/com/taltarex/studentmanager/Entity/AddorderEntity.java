/*
 * Serializable pair of String fields, paystatus and tid, with plain getters and setters.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class AddorderEntity implements Serializable {

    /**
     * Stored as a String, so any status test is a text comparison with equals.
     */
    private String paystatus;
    private String tid;

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
