/*
 * Serializable bean holding id, title, minicontent, addtime and url as text together with a nested
 * PicinfoEntity; the getters hand back the stored values unchanged.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class NewsEntity implements Serializable {

    /**
     * Null until setPicinfo runs, so reading getPicinfo().getPicurl() needs a null check;
     * PicinfoEntity is itself Serializable, which serializing this object requires.
     */
    private PicinfoEntity picinfo;
    private String id;
    private String title;
    private String minicontent;
    private String addtime;
    private String url;

    public PicinfoEntity getPicinfo() {
        return picinfo;
    }

    public void setPicinfo(PicinfoEntity picinfo) {
        this.picinfo = picinfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMinicontent() {
        return minicontent;
    }

    public void setMinicontent(String minicontent) {
        this.minicontent = minicontent;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
