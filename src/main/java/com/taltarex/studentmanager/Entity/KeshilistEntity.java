/*
 * Serializable holder of six String fields and a list of ksentity. Each has a plain getter and
 * setter that stores or returns the value as given.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;
import java.util.List;

public class KeshilistEntity implements Serializable {
    /**
     * bmnums, bjnums and keshinums are text counts; none is checked against kslist.size() or
     * against the others.
     */
    private String banjiid,banjiname,laoshiname,bmnums,bjnums,keshinums;
    /**
     * The list reference is kept as passed in, so edits made through either reference are shared.
     */
    private List<ksentity> kslist;

    public String getBanjiid() {
        return banjiid;
    }

    public void setBanjiid(String banjiid) {
        this.banjiid = banjiid;
    }

    public String getBanjiname() {
        return banjiname;
    }

    public void setBanjiname(String banjiname) {
        this.banjiname = banjiname;
    }

    public String getLaoshiname() {
        return laoshiname;
    }

    public void setLaoshiname(String laoshiname) {
        this.laoshiname = laoshiname;
    }

    public String getBmnums() {
        return bmnums;
    }

    public void setBmnums(String bmnums) {
        this.bmnums = bmnums;
    }

    public String getBjnums() {
        return bjnums;
    }

    public void setBjnums(String bjnums) {
        this.bjnums = bjnums;
    }

    public String getKeshinums() {
        return keshinums;
    }

    public void setKeshinums(String keshinums) {
        this.keshinums = keshinums;
    }

    public List<ksentity> getKslist() {
        return kslist;
    }

    public void setKslist(List<ksentity> kslist) {
        this.kslist = kslist;
    }
}
