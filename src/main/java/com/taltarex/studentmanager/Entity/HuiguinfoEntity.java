/*
 * Serializable holder of four String fields, a list of MediainfoEntity and a nested PingjiaEntity,
 * each with a plain getter and setter.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;
import java.util.List;

public class HuiguinfoEntity implements Serializable {

    private String title;
    private String type;
    private String content;
    private String id;
    /**
     * Null, not empty, when absent, so check it before iterating.
     */
    private List<MediainfoEntity> teacherhuigu;
    /**
     * Null when absent; the list and this object are set independently.
     */
    private PingjiaEntity pingjia;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<MediainfoEntity> getTeacherhuigu() {
        return teacherhuigu;
    }

    public void setTeacherhuigu(List<MediainfoEntity> teacherhuigu) {
        this.teacherhuigu = teacherhuigu;
    }

    public PingjiaEntity getPingjia() {
        return pingjia;
    }

    public void setPingjia(PingjiaEntity pingjia) {
        this.pingjia = pingjia;
    }
}
