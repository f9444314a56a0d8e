/*
 * Serializable holder of four String fields, touxiang, name, jpushappkey and uid, each with a
 * plain getter and setter.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class ContackEntity implements Serializable {

    /**
     * All fields start null, and nothing here checks or trims the values set.
     */
    private String touxiang;
    private String name;
    private String jpushappkey;
    private String uid;

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJpushappkey() {
        return jpushappkey;
    }

    public void setJpushappkey(String jpushappkey) {
        this.jpushappkey = jpushappkey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
