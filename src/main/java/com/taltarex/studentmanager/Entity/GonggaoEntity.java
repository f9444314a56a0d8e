/*
 * Serializable wrapper around one String field, msg, which is null until set.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class GonggaoEntity implements Serializable {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
