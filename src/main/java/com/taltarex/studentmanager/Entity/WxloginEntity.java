/*
 * Serializable bean of token and uid as text and an int status, which reads 0 until setStatus runs
 * because a primitive cannot be null.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class WxloginEntity implements Serializable {

    private String token;
    private String uid;
    private int status;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
