/*
 * Serializable bean of six text fields, id, name, touxiang, addtime, content and replynums, each
 * with a plain getter and setter and no validation.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class QiuzhuEntity implements Serializable {

    private String id;
    private String name;
    private String touxiang;
    private String addtime;
    private String content;
    /**
     * replynums is a String, so showing it needs no conversion, but any count arithmetic must
     * parse it and allow for null or non-numeric text.
     */
    private String replynums;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplynums() {
        return replynums;
    }

    public void setReplynums(String replynums) {
        this.replynums = replynums;
    }
}
