/*
 * Serializable chat item. It extends MultiItemEntity so a multi-type adapter can choose a layout
 * for each item.
 */
package com.taltarex.studentmanager.Entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * The item type is one of the ChatItem constants; ChatActivity sets it from ismy and type.
 */
public class LiaotianEntity extends MultiItemEntity implements Serializable {

    /**
     * addtime is text and is not parsed here.
     */
    private String addtime;
    private String content;
    private String touxiang;
    /**
     * A String separate from the adapter item type inherited from MultiItemEntity; setting one
     * never updates the other.
     */
    private String type;
    private String name;
    private String touid;
    private String jpushappkey;
    /**
     * int, so it is 0 when never set.
     */
    private int ismy;
    /**
     * Null when the item has no media; MediainfoEntity must be Serializable when this is set and
     * the item is serialized.
     */
    private MediainfoEntity mediainfo;
    /**
     * False until set; it is not part of the adapter item type.
     */
    private boolean isupload;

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

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getJpushappkey() {
        return jpushappkey;
    }

    public void setJpushappkey(String jpushappkey) {
        this.jpushappkey = jpushappkey;
    }

    public int getIsmy() {
        return ismy;
    }

    public void setIsmy(int ismy) {
        this.ismy = ismy;
    }

    public MediainfoEntity getMediainfo() {
        return mediainfo;
    }

    public void setMediainfo(MediainfoEntity mediainfo) {
        this.mediainfo = mediainfo;
    }

    /**
     * Accessors follow the isX/setX bean pattern for a boolean named isupload, giving isIsupload.
     */
    public boolean isIsupload() {
        return isupload;
    }

    public void setIsupload(boolean isupload) {
        this.isupload = isupload;
    }
}
