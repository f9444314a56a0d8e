/*
 * Serializable pair of text fields, name and pingfen; pingfen is a String, so any numeric use must
 * parse it and handle null.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class PingfenEntity implements Serializable {

    private String name;
    private String pingfen;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPingfen() {
        return pingfen;
    }

    public void setPingfen(String pingfen) {
        this.pingfen = pingfen;
    }
}
