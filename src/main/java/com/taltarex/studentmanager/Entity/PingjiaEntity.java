/*
 * Holds one record as a Serializable bean of string fields plus two lists of PingfenEntity, with a
 * getter and setter for each field and no other logic, except that getStatus turns a null or empty
 * status into an empty string. Serializing an instance also writes the list elements, so
 * PingfenEntity values must be serializable for a populated instance to be written.
 */
package com.taltarex.studentmanager.Entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes the serialization id from the class shape;
 * adding, removing or retyping a field makes copies serialized earlier unreadable.
 */
public class PingjiaEntity implements Serializable {
    private String id;
    private String uid;
    private String status;
    private String xid;
    private String kid;
    private String keshiid;
    private String fid;
    private String kaofen;
    private String pingjia;
    private String statusname;
    private String ispingjia;
    private String islpingjia;
    private String pingjiatishi;
    /**
     * Both lists are held by reference: the setters store the caller's list and the getters hand
     * back that same object, so a change made through either side shows up here. Either list is
     * null until set.
     */
    private List<PingfenEntity> pingfen ; //评分
    private String lpingjia; //老师评价
    private List<PingfenEntity> lpingfen ; //老师评分
    private String addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStatus() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so callers can compare
        // the result or call methods on it without a null check; every other getter in this class
        // returns null when its field is unset.
        if(TextUtils.isEmpty(status)){
            return "";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getKeshiid() {
        return keshiid;
    }

    public void setKeshiid(String keshiid) {
        this.keshiid = keshiid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getKaofen() {
        return kaofen;
    }

    public void setKaofen(String kaofen) {
        this.kaofen = kaofen;
    }

    public String getPingjia() {
        return pingjia;
    }

    public void setPingjia(String pingjia) {
        this.pingjia = pingjia;
    }

    public List<PingfenEntity> getPingfen() {
        return pingfen;
    }

    public void setPingfen(List<PingfenEntity> pingfen) {
        this.pingfen = pingfen;
    }

    public String getLpingjia() {
        return lpingjia;
    }

    public void setLpingjia(String lpingjia) {
        this.lpingjia = lpingjia;
    }

    public List<PingfenEntity> getLpingfen() {
        return lpingfen;
    }

    public void setLpingfen(List<PingfenEntity> lpingfen) {
        this.lpingfen = lpingfen;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getIspingjia() {
        return ispingjia;
    }

    public void setIspingjia(String ispingjia) {
        this.ispingjia = ispingjia;
    }

    public String getIslpingjia() {
        return islpingjia;
    }

    public void setIslpingjia(String islpingjia) {
        this.islpingjia = islpingjia;
    }

    public String getPingjiatishi() {
        return pingjiatishi;
    }

    public void setPingjiatishi(String pingjiatishi) {
        this.pingjiatishi = pingjiatishi;
    }
}
