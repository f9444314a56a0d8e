/*
 * Plain Serializable bean of four text values, uid, token, name and touxiang, read and written
 * only through its getters and setters; any field never set stays null, and being Serializable an
 * instance can go into a Bundle or Intent extra.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    private String uid;
    private String token;
    private String name;
    private String touxiang;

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

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }
}
