/*
 * Serializable bean of four text fields, url, title, content and picurl, each stored and returned
 * unchanged; all are null until set, so code building from them must check each one.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class ShareEntity implements Serializable {

    private String url;
    private String title;
    private String content;
    private String picurl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
