/*
 * Plain holder of four String fields, each with a getter and setter. There is no validation, and
 * every field is null until set.
 */
package com.taltarex.studentmanager.Bean;

public class ChartMemBerBean {

    private String name;
    private String content;
    /**
     * Kept as text and never parsed here.
     */
    private String time;
    private String userFace;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }
}
