/*
 * Generic response envelope: an integer error code, a content string and a payload of type T. The
 * accessors do no validation, and unset fields keep Java's defaults of 0 and null.
 */
package com.taltarex.studentmanager.vo;

public class BasicEntity<T> {

    private int errcode;
    private String content;
    private T data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
