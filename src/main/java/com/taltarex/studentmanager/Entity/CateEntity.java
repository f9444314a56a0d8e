/*
 * Serializable holder of two String fields, cid and name, plus a boolean hasChecked, each with a
 * getter and setter.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class CateEntity implements Serializable {

    private String cid;
    private String name;
    /**
     * False until set. As a non-transient field it is written out with the object when serialized.
     */
    private boolean hasChecked;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }
}
