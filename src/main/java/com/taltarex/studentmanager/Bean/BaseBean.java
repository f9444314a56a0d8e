/*
 * Holds the fields every reply shares, as plain properties with getters and setters. Subclasses
 * add a typed data field.
 */
package com.taltarex.studentmanager.Bean;

/**
 * Every reply carries errcode (200 is success), errmsg and content; subclasses add data.
 */
public class BaseBean {

    /**
     * Reads as 0, not 200, when a reply carries no errcode.
     */
    private int errcode;
    private String errmsg;
    private String content;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
