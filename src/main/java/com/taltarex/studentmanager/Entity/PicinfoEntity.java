/*
 * Serializable pair of text values, picurl and type, used as the nested picinfo of NewsEntity and
 * ZuoyeEntity; both start as null.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class PicinfoEntity implements Serializable {

    private String picurl;
    private String type;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
