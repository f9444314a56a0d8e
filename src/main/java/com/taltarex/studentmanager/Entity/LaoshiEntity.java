/*
 * Serializable holder of two String fields, name and jpushappkey, the same pair ContackEntity
 * carries.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class LaoshiEntity implements Serializable {

    private String name;
    private String jpushappkey;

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
}
