/*
 * Serializable holder of eight String settings, each with a plain getter and setter and null until
 * set.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

/**
 * Its eight fields match the first eight String fields of MainEntity.Config. That class also has
 * regurl, kefuurl and tixianurl and four int flags, which are not found here.
 */
public class ConfigEntity implements Serializable {
    /**
     * banner : 首页轮播广告
     * gonggao : 首页公告
     * news : 学校新闻
     * laoshi : 学校美女老师
     * jieshao : 学校简介
     * xianxia : 学校线下课程
     * zaixian : 学校线上课程
     * jiazhang : 家长注意事项
     */
    private String banner;
    /**
     * No getter falls back to a default, so each returns null when its value was not set.
     */
    private String gonggao;
    private String news;
    private String laoshi;
    private String jieshao;
    private String xianxia;
    private String zaixian;
    private String jiazhang;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getGonggao() {
        return gonggao;
    }

    public void setGonggao(String gonggao) {
        this.gonggao = gonggao;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getLaoshi() {
        return laoshi;
    }

    public void setLaoshi(String laoshi) {
        this.laoshi = laoshi;
    }

    public String getJieshao() {
        return jieshao;
    }

    public void setJieshao(String jieshao) {
        this.jieshao = jieshao;
    }

    public String getXianxia() {
        return xianxia;
    }

    public void setXianxia(String xianxia) {
        this.xianxia = xianxia;
    }

    public String getZaixian() {
        return zaixian;
    }

    public void setZaixian(String zaixian) {
        this.zaixian = zaixian;
    }

    public String getJiazhang() {
        return jiazhang;
    }

    public void setJiazhang(String jiazhang) {
        this.jiazhang = jiazhang;
    }
}
