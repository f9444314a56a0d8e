/*
 * Serializable bean of id, kechengname, laoshiname and starttime as text, plus a boolean ischoose
 * that callers set and read.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class QingjiaKcEntity implements Serializable {

    private String id;
    private String kechengname;
    private String laoshiname;
    private String starttime;
    /**
     * A primitive boolean, so it starts false on every new instance and can never be null; the
     * getter takes the is-prefix form, giving the name isIschoose.
     */
    private boolean ischoose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public boolean isIschoose() {
        return ischoose;
    }

    public void setIschoose(boolean ischoose) {
        this.ischoose = ischoose;
    }
}
