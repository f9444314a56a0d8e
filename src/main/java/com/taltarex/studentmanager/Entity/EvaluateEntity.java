/*
 * Serializable holder of a nested UserEntity and four String fields, each with a plain getter and
 * setter.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class EvaluateEntity implements Serializable {

    /**
     * Null when absent. UserEntity must also be Serializable, or serializing this object with a
     * non-null userinfo throws NotSerializableException.
     */
    private UserEntity userinfo;
    private String addtime;
    private String content;
    /**
     * Stored as a String, so numeric use needs parsing first.
     */
    private String pingfen;
    private String reply;

    public UserEntity getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserEntity userinfo) {
        this.userinfo = userinfo;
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

    public String getPingfen() {
        return pingfen;
    }

    public void setPingfen(String pingfen) {
        this.pingfen = pingfen;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
