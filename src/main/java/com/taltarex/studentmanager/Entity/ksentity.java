/*
 * Stores four string fields in a Serializable bean with plain getters and setters; nothing is
 * parsed or validated, and any unset field returns null.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class ksentity implements Serializable {
    private String jiaoshiname;
    /**
     * Fields are declared in a different order from their accessors; Java serialization matches
     * fields by name, so reordering these declarations does not affect stored data.
     */
    private String kstime;
    private String laoshiname;
    private String starttime;

    public String getLaoshiname() {
        return laoshiname;
    }

    public void setLaoshiname(String laoshiname) {
        this.laoshiname = laoshiname;
    }

    public String getJiaoshiname() {
        return jiaoshiname;
    }

    public void setJiaoshiname(String jiaoshiname) {
        this.jiaoshiname = jiaoshiname;
    }

    public String getKstime() {
        return kstime;
    }

    public void setKstime(String kstime) {
        this.kstime = kstime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}
