/*
 * Serializable bean of five text fields, id, name, type, url and file, each with a plain getter
 * and setter and no checks; type is a String here, so matching it is string equality, not numeric
 * comparison.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class MediainfoEntity implements Serializable {

    private String id;
    private String name;
    private String type;
    private String url;
    private String file;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
