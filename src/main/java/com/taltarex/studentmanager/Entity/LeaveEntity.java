/*
 * Serializable holder of six String fields, each with a plain getter and setter.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class LeaveEntity implements Serializable {

    private String kechengname;
    private String laoshiname;
    /**
     * begintime and endtime are text, and nothing here checks that one comes before the other.
     */
    private String begintime;
    private String endtime;
    /**
     * status and statusname are set separately; neither is derived from the other.
     */
    private String status;
    private String statusname;

    public String getKechengname() {
        return kechengname;
    }

    public void setKechengname(String kechengname) {
        this.kechengname = kechengname;
    }

    public String getLaoshiname() {
        return laoshiname;
    }

    public void setLaoshiname(String laoshiname) {
        this.laoshiname = laoshiname;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }
}
