/*
 * Serializable holder of three String fields, content, reply and addtime, each with a plain getter
 * and setter.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class LeaveMessageEntity implements Serializable {

    private String content;
    /**
     * Null until set, independently of content.
     */
    private String reply;
    private String addtime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
