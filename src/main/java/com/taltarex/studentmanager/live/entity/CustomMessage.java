/*
 * Generic holder pairing a type string with a payload of any type T, with only plain getters and
 * setters.
 */
package com.taltarex.studentmanager.live.entity;

public class CustomMessage<T> {

    private String type;
    private T data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
