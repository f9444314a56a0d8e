/*
 * Holds one record as a Serializable bean: string fields, single MediainfoEntity values, a nested
 * ClassesEntity.Banji and ZuoyeEntity, and several lists of MediainfoEntity, each reached through
 * its own getter and setter. No method transforms or checks data, so every getter returns exactly
 * what was last set, or null. Serializing an instance walks into every nested object and list
 * element, so each referenced type must be serializable for a populated instance to be written.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZuoyeInfoEntity implements Serializable {
    private String id;
    private String uid;
    private String xid;
    private String kid;
    private String keshiid;
    private String fid;
    private String status;
    private String content;
    private String media;
    private String dianping;
    private String dpmedia;
    private String dppingfen;
    private String addtime;
    private String statusname;
    /**
     * The three coordinate fields are kept as raw strings; this class does no parsing or checking
     * of their contents.
     */
    private String  corrcoordinate;
    private String  errcoordinate;
    private String  audiocoordinate;
    private MediainfoEntity mediainfo;
    /**
     * Banji is a nested type of ClassesEntity, so this field depends on that declaration; moving
     * or renaming Banji means changing the field, getter and setter here together.
     */
    private ClassesEntity.Banji banji;
    private ZuoyeEntity zuoye;

    /**
     * The lists are stored and returned by reference, not copied; a caller that changes a returned
     * list changes the list held by this instance.
     */
    private List<MediainfoEntity> studentzuoye;
    private List<MediainfoEntity> teacherhuigu;

    private List<MediainfoEntity> teacherzuoye;

    /**
     * This single MediainfoEntity sits beside the string dpmedia; the two are set independently,
     * and nothing in this class keeps them consistent.
     */
    private MediainfoEntity dpmediainfo;

    private List<MediainfoEntity> mediainfolist;


    private List<MediainfoEntity> picpg;
    /**
     * Unlike the other lists, audiopg is declared as ArrayList, so its setter accepts only an
     * ArrayList; ArrayList itself implements Serializable while the List interface does not, and
     * switching this field to List would change both accessor signatures.
     */
    private ArrayList<MediainfoEntity> audiopg;

    private List<MediainfoEntity> newdppg;

    public List<MediainfoEntity> getPicpg() {
        return picpg;
    }

    public void setPicpg(List<MediainfoEntity> picpg) {
        this.picpg = picpg;
    }

    /**
     * Returns the concrete ArrayList, so callers can use ArrayList-only methods such as
     * ensureCapacity or clone without a cast.
     */
    public ArrayList<MediainfoEntity> getAudiopg() {
        return audiopg;
    }

    public void setAudiopg(ArrayList<MediainfoEntity> audiopg) {
        this.audiopg = audiopg;
    }

    public List<MediainfoEntity> getNewdppg() {
        return newdppg;
    }

    public void setNewdppg(List<MediainfoEntity> newdppg) {
        this.newdppg = newdppg;
    }

    public String getCorrcoordinate() {
        return corrcoordinate;
    }

    public void setCorrcoordinate(String corrcoordinate) {
        this.corrcoordinate = corrcoordinate;
    }

    public String getErrcoordinate() {
        return errcoordinate;
    }

    public void setErrcoordinate(String errcoordinate) {
        this.errcoordinate = errcoordinate;
    }

    public String getAudiocoordinate() {
        return audiocoordinate;
    }

    public void setAudiocoordinate(String audiocoordinate) {
        this.audiocoordinate = audiocoordinate;
    }

    public List<MediainfoEntity> getStudentzuoye() {
        return studentzuoye;
    }

    public void setStudentzuoye(List<MediainfoEntity> studentzuoye) {
        this.studentzuoye = studentzuoye;
    }

    public List<MediainfoEntity> getTeacherhuigu() {
        return teacherhuigu;
    }

    public void setTeacherhuigu(List<MediainfoEntity> teacherhuigu) {
        this.teacherhuigu = teacherhuigu;
    }

    public List<MediainfoEntity> getTeacherzuoye() {
        return teacherzuoye;
    }

    public void setTeacherzuoye(List<MediainfoEntity> teacherzuoye) {
        this.teacherzuoye = teacherzuoye;
    }

    public List<MediainfoEntity> getMediainfolist() {
        return mediainfolist;
    }

    public void setMediainfolist(List<MediainfoEntity> mediainfolist) {
        this.mediainfolist = mediainfolist;
    }

    public MediainfoEntity getDpmediainfo() {
        return dpmediainfo;
    }

    public void setDpmediainfo(MediainfoEntity dpmediainfo) {
        this.dpmediainfo = dpmediainfo;
    }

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

    /**
     * Unlike getStatus on PingjiaEntity, this returns null when status is unset, so callers must
     * check for null before comparing the value.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getDianping() {
        return dianping;
    }

    public void setDianping(String dianping) {
        this.dianping = dianping;
    }

    public String getDpmedia() {
        return dpmedia;
    }

    public void setDpmedia(String dpmedia) {
        this.dpmedia = dpmedia;
    }

    public String getDppingfen() {
        return dppingfen;
    }

    public void setDppingfen(String dppingfen) {
        this.dppingfen = dppingfen;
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

    public MediainfoEntity getMediainfo() {
        return mediainfo;
    }

    public void setMediainfo(MediainfoEntity mediainfo) {
        this.mediainfo = mediainfo;
    }

    public ClassesEntity.Banji getBanji() {
        return banji;
    }

    public void setBanji(ClassesEntity.Banji banji) {
        this.banji = banji;
    }

    public ZuoyeEntity getZuoye() {
        return zuoye;
    }

    public void setZuoye(ZuoyeEntity zuoye) {
        this.zuoye = zuoye;
    }
}
